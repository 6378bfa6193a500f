// Stand-in for Minecraft 1.16.1 UserCache (class_3312): keeps its profile repository and cache file; with the stand-in's sign-in service nothing is looked up remotely.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;

import java.io.File;

public class class_3312 {
    private static boolean useRemote;
    private final GameProfileRepository profileRepository;
    private final File cacheFile;

    public class_3312(GameProfileRepository profileRepository, File cacheFile) {
        this.profileRepository = profileRepository;
        this.cacheFile = cacheFile;
    }

    public static void method_14510(boolean value) {
        useRemote = value;
    }
}
