// Stand-in for Minecraft 1.16.1 Pair (class_3545): two values.
package net.minecraft;

public class class_3545<A, B> {
    private A field_15748;
    private B field_15749;

    public class_3545(A left, B right) {
        this.field_15748 = left;
        this.field_15749 = right;
    }

    public A method_15442() {
        return this.field_15748;
    }

    public B method_15441() {
        return this.field_15749;
    }
}
