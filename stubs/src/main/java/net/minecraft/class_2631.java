// Stand-in for Minecraft 1.16.1 SkullBlockEntity (class_2631): takes the user cache and session service that player heads would look profiles up with.
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;

public class class_2631 {
    public static void method_11337(class_3312 value) {
    }

    public static void method_11336(MinecraftSessionService value) {
    }
}
