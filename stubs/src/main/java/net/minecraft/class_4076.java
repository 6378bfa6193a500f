// Stand-in for Minecraft 1.16.1 ChunkSectionPos (class_4076): a 16-block cube's position.
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_4076 method_18681(class_1923 chunkPos, int y) {
        return new class_4076(chunkPos.field_9181, y, chunkPos.field_9180);
    }
}
