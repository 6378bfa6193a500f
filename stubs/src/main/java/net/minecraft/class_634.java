// Stand-in for Minecraft 1.16.1 ClientPlayNetworkHandler (class_634): its connection and world.
package net.minecraft;

public class class_634 implements class_2547 {
    private final class_2535 field_3689;
    private class_638 field_3699;

    /**
     * Takes the world here, while the game's handler creates its world when it joins.
     */
    public class_634(class_2535 connection, class_638 world) {
        this.field_3689 = connection;
        this.field_3699 = world;
    }

    @Override
    public class_2535 method_2872() {
        return this.field_3689;
    }

    public class_638 method_2890() {
        return this.field_3699;
    }

    public void method_2868() {
        this.field_3699 = null;
    }
}
