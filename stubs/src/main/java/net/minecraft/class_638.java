// Stand-in for Minecraft 1.16.1 ClientWorld (class_638): the client's world, given on logging in to its own server; it loads no chunks and plays no sounds.
package net.minecraft;

public abstract class class_638 extends class_1937 {
    protected class_638(class_5321<class_1937> registryKey, class_2874 dimension) {
        super(registryKey, dimension, true);
    }

    public void method_2947(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }
}
