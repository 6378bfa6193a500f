// Stand-in for Minecraft 1.16.1 PersistentState (class_18): data a world keeps under an id, read from and written to a tag.
package net.minecraft;

public abstract class class_18 {
    private final String key;

    public class_18(String key) {
        this.key = key;
    }

    public abstract void method_77(class_2487 tag);

    public abstract class_2487 method_75(class_2487 tag);

    public String method_17919() {
        return this.key;
    }
}
