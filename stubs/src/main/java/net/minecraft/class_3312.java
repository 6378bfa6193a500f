// Stand-in for Minecraft 1.16.1 UserCache (class_3312): with the stand-in's sign-in service nothing is looked up remotely.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;

import java.io.File;

public class class_3312 {
    public class_3312(GameProfileRepository profileRepository, File cacheFile) {
    }

    public static void method_14510(boolean value) {
    }
}
