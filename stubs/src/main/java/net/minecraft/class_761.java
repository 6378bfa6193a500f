// Stand-in for Minecraft 1.16.1 WorldRenderer (class_761): renders nothing; the world-event methods exist for the mod's mixin and do nothing here.
package net.minecraft;

public class class_761 {
    public void method_8564(int eventId, class_2338 pos, int data) {
    }

    public void method_8567(class_1657 source, int eventId, class_2338 pos, int data) {
    }
}
