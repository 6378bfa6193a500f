// Stand-in for Minecraft 1.16.1 IntegratedServer (class_1132): the client's own server; sets up by loading its worlds.
package net.minecraft;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {

    public class_1132(Thread serverThread, class_310 client, class_5318.class_5319 registryTracker, class_32.class_5143 session,
                      class_3283<class_3288> dataPackManager, class_5350 serverResourceManager, class_5219 saveProperties,
                      MinecraftSessionService sessionService, GameProfileRepository gameProfileRepo, class_3312 userCache,
                      class_3950 progressListenerFactory) {
        super(serverThread, registryTracker, session, saveProperties, dataPackManager, serverResourceManager, sessionService, gameProfileRepo, userCache, progressListenerFactory);
    }

    /**
     * Unlike Minecraft's, this sets no online mode, PvP, flight, key pair or message of the day.
     */
    @Override
    protected boolean method_3823() {
        LOGGER.info("Starting integrated minecraft server version 1.16.1");
        this.method_3735();
        return true;
    }
}
