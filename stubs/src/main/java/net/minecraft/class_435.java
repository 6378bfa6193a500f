// Stand-in for Minecraft 1.16.1 ProgressScreen (class_435): a screen that shows no progress.
package net.minecraft;

public class class_435 extends class_437 {
    public class_435() {
        super(class_2585.field_24366);
    }

    /**
     * The title is dropped, while the game's screen keeps it.
     */
    public void method_15412(class_2561 title) {
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
