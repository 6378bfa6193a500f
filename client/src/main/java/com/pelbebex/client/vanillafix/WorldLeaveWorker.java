package com.pelbebex.client.vanillafix;

/**
 * Implemented by MixinMinecraftClient: clears what the client keeps of the world it left.
 */
public interface WorldLeaveWorker {
    /**
     * Called by WorldCreator.leaveWorld as its last step, after the server reference is dropped.
     */
    void ranked$resetWorldCache();
}
