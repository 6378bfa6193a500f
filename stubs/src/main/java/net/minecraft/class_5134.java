// Stand-in for Minecraft 1.16.1 EntityAttributes (class_5134): the attributes the project names.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320("attribute.name.generic.max_health", 20.0D);
    public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.7D);
    public static final class_1320 field_23721 = new class_1320("attribute.name.generic.attack_damage", 2.0D);
}
