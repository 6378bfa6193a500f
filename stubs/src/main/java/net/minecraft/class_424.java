// Stand-in for Minecraft 1.16.1 SaveLevelScreen (class_424): a message screen.
package net.minecraft;

public class class_424 extends class_437 {
    public class_424(class_2561 title) {
        super(title);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
