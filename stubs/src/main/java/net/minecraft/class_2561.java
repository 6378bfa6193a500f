// Stand-in for Minecraft 1.16.1 Text (class_2561): a string or key with siblings and a style.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    /** This text's own part, without its siblings. */
    String method_10851();

    List<class_2561> method_10855();

    /** A copy of this text's own part, without style or siblings. */
    class_5250 method_27662();

    /** A copy with the style and the siblings. */
    class_5250 method_27661();

    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder(this.method_10851());
        for (class_2561 sibling : this.method_10855()) builder.append(sibling.getString());
        return builder.toString();
    }

    static class_2561 method_30163(String string) {
        return string == null ? class_2585.field_24366 : new class_2585(string);
    }
}
