// Stand-in for Minecraft 1.16.1 StructureAccessor (class_5138): finds a structure's start in the chunk that holds it.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_5138 {
    @Nullable
    public class_3449<?> method_26975(class_4076 pos, class_3195<?> feature, class_2810 holder) {
        return holder.method_12181(feature);
    }
}
