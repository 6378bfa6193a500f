// Stand-in for Minecraft 1.16.1 ChunkStatus (class_2806): the chunk statuses the project names.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_16423 = new class_2806("structure_starts");
    public static final class_2806 field_12803 = new class_2806("full");
    private final String id;

    private class_2806(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
