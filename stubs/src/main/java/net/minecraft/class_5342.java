// Stand-in for Minecraft 1.16.1 LootConditionType (class_5342): a condition kind.
package net.minecraft;

public class class_5342 {
    /**
     * The serializer is dropped; Minecraft's type keeps and returns it.
     */
    public class_5342(class_5335<? extends class_5341> serializer) {
    }
}
