// Stand-in for Minecraft 1.16.1 SkullBlockEntity (class_2631): keeps the user cache and session service that player heads look profiles up with.
package net.minecraft;

import com.mojang.authlib.minecraft.MinecraftSessionService;

public class class_2631 {
    private static class_3312 userCache;
    private static MinecraftSessionService sessionService;

    public static void method_11337(class_3312 value) {
        userCache = value;
    }

    public static void method_11336(MinecraftSessionService value) {
        sessionService = value;
    }
}
