// Stand-in for Minecraft 1.16.1 TranslatableText (class_2588): a key and its arguments, shown through I18n.
package net.minecraft;

public class class_2588 extends class_2554 {
    private final String field_11876;
    private final Object[] field_11877;

    public class_2588(String key, Object... args) {
        this.field_11876 = key;
        this.field_11877 = args;
    }

    @Override
    public String method_10851() {
        return class_1074.method_4662(this.field_11876, this.field_11877);
    }

    @Override
    public class_5250 method_27662() {
        return new class_2588(this.field_11876, this.field_11877);
    }
}
