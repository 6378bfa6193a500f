// Stand-in for Minecraft 1.16.1 Formatting (class_124): the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1063('8', 0x555555),
    field_1064('5', 0xAA00AA),
    field_1065('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    field_1060('a', 0x55FF55),
    field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555),
    field_1054('e', 0xFFFF55),
    field_1068('f', 0xFFFFFF),
    field_1067('l', null),
    field_1073('n', null);

    private final char field_1072;
    private final Integer field_1066;

    class_124(char code, Integer color) {
        this.field_1072 = code;
        this.field_1066 = color;
    }

    public boolean method_543() {
        return this.field_1066 != null;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.field_1072;
    }
}
