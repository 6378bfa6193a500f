/*
 * Holds one pack manager and one set of server resources, and closes both only through shutdown().
 * createServer loads a ResourceManager asynchronously. That manager's close() does nothing, so a
 * caller closing it leaves it usable, and only the outer class's shutdown() reaches the real
 * close.
 */
package com.pelbebex.client.world;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_2170;
import net.minecraft.class_3262;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3296;
import net.minecraft.class_3902;
import net.minecraft.class_5350;

/**
 * The data packs and server resources that every server of one WorldCreator shares. A server's
 * shutdown leaves them open; shutdown() closes them once.
 */
public class WorldResourceManager {
    private final class_3283<class_3288> resourcePackManager;
    private final ResourceManager serverResourceManager;

    public WorldResourceManager(class_3283<class_3288> resourcePackManager, ResourceManager serverResourceManager) {
        this.resourcePackManager = resourcePackManager;
        this.serverResourceManager = serverResourceManager;
    }

    /**
     * Loads the server resources from the packs, as ServerResourceManager's reload does.
     */
    public static CompletableFuture<ResourceManager> createServer(List<class_3262> packs, class_2170.class_5364 environment, int permissionLevel, Executor prepareExecutor, Executor applyExecutor) {
        ResourceManager manager = new ResourceManager(environment, permissionLevel);
        // The load chain starts from an already completed future, so work on the given packs can
        // begin at once on prepareExecutor.
        return ((class_3296) manager.method_29474()).method_18232(prepareExecutor, applyExecutor, CompletableFuture.completedFuture(class_3902.field_17274), packs).method_18364()
                .whenComplete((unit, error) -> {
                    // A failed load really closes the manager, because no caller will ever receive
                    // it. whenComplete still passes the error on, and thenApply runs only on
                    // success.
                    if (error != null) manager.shutdown();
                }).thenApply(unit -> manager);
    }

    public class_3283<class_3288> getResourcePackManager() {
        return resourcePackManager;
    }

    public ResourceManager getServerResourceManager() {
        return serverResourceManager;
    }

    public void shutdown() {
        // The server resources are closed before the pack manager.
        serverResourceManager.shutdown();
        resourcePackManager.close();
    }

    /**
     * Server resources whose close() is left to WorldResourceManager.
     */
    public static class ResourceManager extends class_5350 {
        ResourceManager(class_2170.class_5364 environment, int permissionLevel) {
            super(environment, permissionLevel);
        }

        @Override
        public void close() {
        }

        /**
         * This method is private, but the outer class can still call it because the class is
         * nested. It is the only path to super.close().
         */
        private void shutdown() {
            super.close();
        }
    }
}
