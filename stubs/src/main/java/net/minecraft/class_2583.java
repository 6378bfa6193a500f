// Stand-in for Minecraft 1.16.1 Style (class_2583): the formattings of a text (colour, bold, ...).
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(EnumSet.noneOf(class_124.class));
    private final Set<class_124> formattings;

    private class_2583(Set<class_124> formattings) {
        this.formattings = formattings;
    }

    /** The style with this formatting added; a colour replaces the colour before it. */
    public class_2583 method_27706(class_124 formatting) {
        EnumSet<class_124> set = this.formattings.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(this.formattings);
        if (formatting.method_543()) set.removeIf(class_124::method_543);
        set.add(formatting);
        return new class_2583(set);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 && ((class_2583) o).formattings.equals(this.formattings);
    }

    @Override
    public int hashCode() {
        return this.formattings.hashCode();
    }
}
