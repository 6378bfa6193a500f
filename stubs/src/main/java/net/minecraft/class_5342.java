// Stand-in for Minecraft 1.16.1 LootConditionType (class_5342): a condition kind and its JSON form.
package net.minecraft;

public class class_5342 {
    private final class_5335<? extends class_5341> serializer;

    public class_5342(class_5335<? extends class_5341> serializer) {
        this.serializer = serializer;
    }

    public class_5335<? extends class_5341> method_29318() {
        return this.serializer;
    }
}
