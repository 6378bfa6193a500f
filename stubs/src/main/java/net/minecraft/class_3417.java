// Stand-in for Minecraft 1.16.1 SoundEvents (class_3417): the sound events the mod plays or compares.
package net.minecraft;

/**
 * Builds each sound event straight from its id, unlike Minecraft, which also registers every event
 * in the sound registry.
 */
public class class_3417 {
    public static final class_3414 field_14541 = of("block.fence_gate.close");
    public static final class_3414 field_14566 = of("entity.ghast.warn");
    public static final class_3414 field_14567 = of("block.wooden_trapdoor.close");
    public static final class_3414 field_14622 = of("block.note_block.pling");
    public static final class_3414 field_14664 = of("block.wooden_door.open");
    public static final class_3414 field_14671 = of("entity.ender_dragon.growl");
    public static final class_3414 field_14773 = of("entity.ender_dragon.death");
    public static final class_3414 field_14819 = of("block.wooden_door.close");
    public static final class_3414 field_14879 = of("block.anvil.land");
    public static final class_3414 field_14920 = of("entity.experience_orb.pickup");
    public static final class_3414 field_14967 = of("entity.enderman.stare");
    public static final class_3414 field_14981 = of("block.end_portal.spawn");
    public static final class_3414 field_15008 = of("block.note_block.bass");
    public static final class_3414 field_15015 = of("ui.button.click");
    public static final class_3414 field_15037 = of("block.grass.break");
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete");
    public static final class_3414 field_20610 = of("block.note_block.bell");

    private static class_3414 of(String id) {
        return new class_3414(new class_2960(id));
    }
}
