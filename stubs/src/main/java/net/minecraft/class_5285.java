// Stand-in for Minecraft 1.16.1 GeneratorOptions (class_5285): a world's seed, structure and bonus-chest flags and its dimensions; generates nothing.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

import java.util.OptionalLong;
import java.util.Random;

public class class_5285 {
    private final long seed;
    private final boolean generateStructures;
    private final boolean bonusChest;
    private final class_2370<class_5363> options;

    public class_5285(long seed, boolean generateStructures, boolean bonusChest, class_2370<class_5363> options) {
        this.seed = seed;
        this.generateStructures = generateStructures;
        this.bonusChest = bonusChest;
        this.options = options;
    }

    /** A random seed, structures on, no bonus chest, and the overworld, the nether and the end. */
    public static class_5285 method_28009() {
        class_2370<class_5363> options = new class_2370<>(class_2378.field_25490, Lifecycle.experimental());
        options.method_10272(class_5363.field_25412, new class_5363(class_2874.OVERWORLD, new class_2794()));
        options.method_10272(class_5363.field_25413, new class_5363(class_2874.THE_NETHER, new class_2794()));
        options.method_10272(class_5363.field_25414, new class_5363(class_2874.THE_END, new class_2794()));
        return new class_5285(new Random().nextLong(), true, false, options);
    }

    /** A copy with the given seed, if any; hardcore worlds get no bonus chest. */
    public class_5285 method_28024(boolean hardcore, OptionalLong seed) {
        // Dimensions are kept as they are; Minecraft rebuilds each generator with a given seed.
        return new class_5285(seed.orElse(this.seed), this.generateStructures, this.bonusChest && !hardcore, this.options);
    }

    public long method_28028() {
        return this.seed;
    }

    public boolean method_28029() {
        return this.generateStructures;
    }

    public boolean method_28030() {
        return this.bonusChest;
    }

    public class_5285 method_28037() {
        return new class_5285(this.seed, !this.generateStructures, this.bonusChest, this.options);
    }

    public class_5285 method_28038() {
        return new class_5285(this.seed, this.generateStructures, !this.bonusChest, this.options);
    }

    public class_2370<class_5363> method_28609() {
        return this.options;
    }

    /** A copy with the given dimensions. */
    public class_5285 method_29573(class_2370<class_5363> options) {
        return new class_5285(this.seed, this.generateStructures, this.bonusChest, options);
    }
}
