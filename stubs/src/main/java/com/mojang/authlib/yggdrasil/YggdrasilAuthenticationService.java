// Stand-in for Mojang authlib YggdrasilAuthenticationService: keeps its proxy and client token and hands out services that reach no sign-in server.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.net.Proxy;

public class YggdrasilAuthenticationService {
    private final Proxy proxy;
    private final String clientToken;

    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
        this.proxy = proxy;
        this.clientToken = clientToken;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public String getClientToken() {
        return this.clientToken;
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
