// Stand-in for Minecraft 1.16.1 CommandManager (class_2170): the stand-in registers no commands, so there is no command tree to send.
package net.minecraft;

public class class_2170 {
    public class_2170(class_5364 environment) {
    }

    public void method_9241(class_3222 player) {
    }

    /** ALL, DEDICATED, INTEGRATED. */
    public enum class_5364 {
        field_25419, field_25420, field_25421
    }
}
