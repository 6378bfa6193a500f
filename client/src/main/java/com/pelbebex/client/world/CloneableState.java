package com.pelbebex.client.world;

import net.minecraft.class_18;

/**
 * A persistent state that WorldCreator takes from the first world of a creator and hands, as
 * copies, to every later world.
 */
public interface CloneableState<T extends class_18> {
    /**
     * Must return a new object each call, because each result is registered in a different world.
     */
    T copy();
}
