// Stand-in for Mojang authlib YggdrasilAuthenticationService: hands out services that reach no sign-in server.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.net.Proxy;

public class YggdrasilAuthenticationService {
    /**
     * Ignores both arguments, unlike authlib.
     */
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService() {
        };
    }

    public GameProfileRepository createProfileRepository() {
        return new GameProfileRepository() {
        };
    }
}
