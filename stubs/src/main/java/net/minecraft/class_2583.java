// Stand-in for Minecraft 1.16.1 Style (class_2583): the formattings of a text (colour, bold, ...); nothing draws text here, so none are kept.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583();

    private class_2583() {
    }

    /**
     * This gives back this style unchanged, while Minecraft gives a style with the formatting
     * added.
     */
    public class_2583 method_27706(class_124 formatting) {
        return this;
    }
}
