// Stand-in for Minecraft 1.16.1 ChunkSerializer (class_2852): writes a chunk's position into a tag (the stand-in's chunks hold nothing else).
package net.minecraft;

public class class_2852 {
    public static class_2487 method_12410(class_3218 world, class_2791 chunk) {
        class_2487 level = new class_2487();
        level.method_10569("xPos", chunk.method_12004().field_9181);
        level.method_10569("zPos", chunk.method_12004().field_9180);
        class_2487 tag = new class_2487();
        tag.method_10566("Level", level);
        return tag;
    }
}
