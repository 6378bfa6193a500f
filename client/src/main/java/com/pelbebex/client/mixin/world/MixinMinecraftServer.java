package com.pelbebex.client.mixin.world;

import com.pelbebex.client.standardrng.interfaces.PreInitWorldData;
import com.pelbebex.client.world.ServerTaskClearer;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer implements ServerTaskClearer, PreInitWorldData {
    @Unique private Consumer<MinecraftServer> updater;

    @Override
    public void ranked$stopAllTasks() {
        // The cast goes through Object because, to the compiler, the mixin class is not a
        // MinecraftServer.
        MinecraftServer server = (MinecraftServer) (Object) this;
        server.method_18855();
        server.method_3747(false);
    }

    @Override
    public void ranked$setUpdater(Consumer<MinecraftServer> updater) {
        // A later call replaces the earlier updater. Null means nothing runs.
        this.updater = updater;
    }

    /**
     * loadWorld runs on the server thread during setup, outside any queued task, so a task the
     * updater hands to execute runs at once instead of waiting behind it.
     */
    @Inject(method = "method_3735", at = @At("RETURN"))
    private void onWorldsLoaded(CallbackInfo ci) {
        // The updater is not cleared here, so it runs again on every return of method_3735.
        if (updater != null) updater.accept((MinecraftServer) (Object) this);
    }
}
