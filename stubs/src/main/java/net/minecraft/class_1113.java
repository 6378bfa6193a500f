// Stand-in for Minecraft 1.16.1 SoundInstance (class_1113).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();

    float method_4782();
}
