package com.pelbebex.client.vanillafix;

/**
 * Implemented by MixinMinecraftClient: queues a task for the client's render thread.
 */
public interface RenderTaskQueue {
    /**
     * WorldCreator passes this to each server's progress listener, so that work runs on the
     * client's render thread.
     */
    void ranked$addRenderTask(Runnable renderTask);
}
