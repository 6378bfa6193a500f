// Stand-in for Mojang authlib MinecraftSessionService: the sign-in service's session checks; the stand-in signs nobody in.
package com.mojang.authlib.minecraft;

public interface MinecraftSessionService {
}
