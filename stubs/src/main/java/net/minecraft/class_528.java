// Stand-in for Minecraft 1.16.1 WorldListWidget (class_528): lists the level summaries it holds, sorted; no search, and it starts no world.
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_528 extends class_4280<class_528.class_4272> {
    private final class_32 storage;
    private List<class_34> field_3239;

    public class_528(class_310 client, int width, int height, int top, int bottom, int itemHeight, List<class_34> levels) {
        super(client, width, height, top, bottom, itemHeight);
        this.storage = client.method_1586();
        this.field_3239 = levels;
    }

    /**
     * Ignores both arguments; the game rereads saves when asked to load and keeps only levels
     * matching the search text, while this lists every held summary.
     */
    public void method_2750(Supplier<String> searchFilter, boolean load) {
        this.method_25339();
        if (this.field_3239 == null) return;
        Collections.sort(this.field_3239);
        for (class_34 level : this.field_3239) this.method_25321(new class_4272(this, level, this.storage));
    }

    public final class class_4272 extends class_4280.class_4281<class_4272> {
        private final class_310 field_19136;
        private final class_34 field_19138;

        public class_4272(class_528 levelList, class_34 level, class_32 levelStorage) {
            this.field_19136 = levelList.field_22740;
            this.field_19138 = level;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        }

        public void method_20174() {
        }
    }
}
