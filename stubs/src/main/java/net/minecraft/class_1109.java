// Stand-in for Minecraft 1.16.1 PositionedSoundInstance (class_1109): a sound with its volume and pitch.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 field_5448;
    private final class_3419 field_5447;
    private final float field_5442;
    private final float field_5441;

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch) {
        this.field_5448 = id;
        this.field_5447 = category;
        this.field_5442 = volume;
        this.field_5441 = pitch;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25F);
    }

    @Override
    public class_2960 method_4775() {
        return this.field_5448;
    }

    @Override
    public class_3419 method_4774() {
        return this.field_5447;
    }

    @Override
    public float method_4781() {
        return this.field_5442;
    }

    @Override
    public float method_4782() {
        return this.field_5441;
    }
}
