// Stand-in for Minecraft 1.16.1 PositionedSoundInstance (class_1109): a sound to play.
package net.minecraft;

public class class_1109 implements class_1113 {
    /**
     * Keeps no argument, unlike Minecraft's, which stores them all.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch) {
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25F);
    }
}
