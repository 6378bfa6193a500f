// Stand-in for Minecraft 1.16.1 LiteralText (class_2585): a text of a fixed string.
package net.minecraft;

public class class_2585 extends class_2554 {
    public static final class_2561 field_24366 = new class_2585("");
    private final String field_11858;

    public class_2585(String string) {
        this.field_11858 = string;
    }

    @Override
    public String method_10851() {
        return this.field_11858;
    }

    @Override
    public class_5250 method_27662() {
        return new class_2585(this.field_11858);
    }
}
