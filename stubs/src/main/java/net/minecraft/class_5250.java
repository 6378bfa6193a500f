// Stand-in for Minecraft 1.16.1 MutableText (class_5250): a text whose siblings and style can be changed.
package net.minecraft;

public interface class_5250 extends class_2561 {
    class_5250 method_10862(class_2583 style);

    class_5250 method_10852(class_2561 text);

    default class_5250 method_27693(String string) {
        return this.method_10852(new class_2585(string));
    }

    default class_5250 method_27692(class_124 formatting) {
        return this.method_10862(this.method_10866().method_27706(formatting));
    }

    default class_5250 method_27695(class_124... formattings) {
        class_2583 style = this.method_10866();
        for (class_124 formatting : formattings) style = style.method_27706(formatting);
        return this.method_10862(style);
    }
}
