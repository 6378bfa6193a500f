// Stand-in for Minecraft 1.16.1 LootContext (class_47): the world and random a loot roll uses.
package net.minecraft;

import java.util.Random;

public class class_47 {
    private final class_3218 world;
    private final Random random;

    private class_47(class_3218 world, Random random) {
        this.world = world;
        this.random = random;
    }

    public class_3218 method_299() {
        return this.world;
    }

    public Random method_294() {
        return this.random;
    }

    public static class class_48 {
        private final class_3218 world;
        private Random random;

        public class_48(class_3218 world) {
            this.world = world;
        }

        public class_48 method_311(Random random) {
            this.random = random;
            return this;
        }

        /** The context; without a random set, the world's. */
        public class_47 method_309() {
            // There is no context type or required-parameter check, unlike the game's builder.
            return new class_47(this.world, this.random != null ? this.random : this.world.field_9229);
        }
    }
}
