// Stand-in for Minecraft 1.16.1 LivingEntity (class_1309): who last hit it and its loot table; the stand-in has no loot tables, so nothing drops.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    @Nullable
    protected class_1657 field_6258;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_2960 method_5989() {
        return this.method_5864().method_16351();
    }

    /** Builds the loot context with the entity's random; with no loot table nothing comes of it. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        class_47.class_48 builder = new class_47.class_48((class_3218) this.field_6002).method_311(this.field_5974);
        builder.method_309();
    }

    /** The stand-in's items carry no food effects, so eating applies none. */
    private void method_18865(class_1799 stack, class_1937 world, class_1309 target) {
    }
}
