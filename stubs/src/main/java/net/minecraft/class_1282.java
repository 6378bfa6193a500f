// Stand-in for Minecraft 1.16.1 DamageSource (class_1282): what an entity was hurt by.
package net.minecraft;

public class class_1282 {
    public class_1282(String name) {
    }
}
