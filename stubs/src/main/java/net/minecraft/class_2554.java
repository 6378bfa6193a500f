// Stand-in for Minecraft 1.16.1 BaseText (class_2554): keeps siblings and style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_2554 implements class_5250 {
    protected final List<class_2561> field_11729 = new ArrayList<>();
    private class_2583 field_11730 = class_2583.field_24360;

    @Override
    public class_5250 method_10852(class_2561 text) {
        this.field_11729.add(text);
        return this;
    }

    @Override
    public List<class_2561> method_10855() {
        return this.field_11729;
    }

    @Override
    public class_5250 method_10862(class_2583 style) {
        this.field_11730 = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return this.field_11730;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = this.method_27662();
        // Each sibling is copied in turn here, while Minecraft's shallow copy adds the same
        // sibling objects.
        for (class_2561 sibling : this.field_11729) copy.method_10852(sibling.method_27661());
        return copy.method_10862(this.field_11730);
    }
}
