// Stand-in for Minecraft 1.16.1 SoundManager (class_1144): no audio.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) {
    }

    public void method_4870(class_1113 sound) {
    }
}
