// Stand-in for Minecraft 1.16.1 Keyboard (class_309): the clipboard is kept in memory.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    public void method_1462(boolean repeatEvents) {
    }

    public String method_1460() {
        return this.clipboard;
    }

    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }
}
