// Stand-in for Minecraft 1.16.1 ClientBuiltinResourcePackProvider (class_1066): there is no server resource pack to clear.
package net.minecraft;

public class class_1066 implements class_3285 {
    public void method_4642() {
    }
}
