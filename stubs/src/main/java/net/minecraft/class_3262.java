// Stand-in for Minecraft 1.16.1 ResourcePack (class_3262): a named pack; the stand-in's packs hold no files.
package net.minecraft;

public interface class_3262 extends AutoCloseable {
    String method_14409();

    @Override
    default void close() {
    }
}
