// Stand-in for Minecraft 1.16.1 StructureHolder (class_2810): keeps structure starts by feature.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_2810 {
    @Nullable
    class_3449<?> method_12181(class_3195<?> feature);

    void method_12184(class_3195<?> feature, class_3449<?> start);
}
