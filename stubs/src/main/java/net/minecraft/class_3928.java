// Stand-in for Minecraft 1.16.1 LevelLoadingScreen (class_3928): draws nothing.
package net.minecraft;

public class class_3928 extends class_437 {
    public class_3928(class_3953 progressProvider) {
        super(class_2585.field_24366);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
