// Stand-in for Minecraft 1.16.1 StructureStart (class_3449): a structure's start chunk, pieces and how often it was referenced.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3449<C> {
    private final int chunkX;
    private final int chunkZ;
    private final List<class_3443> children = new ArrayList<>();
    private int references;

    public class_3449(class_3195<C> feature, int chunkX, int chunkZ, int references) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.references = references;
    }

    public List<class_3443> method_14963() {
        return this.children;
    }

    /** The start chunk's corner block. */
    public class_2338 method_14962() {
        return new class_2338(this.chunkX << 4, 0, this.chunkZ << 4);
    }

    public boolean method_16657() {
        return !this.children.isEmpty();
    }

    /** True while no search has claimed this start yet. */
    public boolean method_14979() {
        return this.references < 1;
    }

    public void method_14964() {
        this.references++;
    }
}
