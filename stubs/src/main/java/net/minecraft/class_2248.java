// Stand-in for Minecraft 1.16.1 Block (class_2248): a block kind with its default state.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() {
        return this.defaultState;
    }
}
