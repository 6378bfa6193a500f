// Stand-in for Minecraft 1.16.1 LevelProperties (class_31): keeps the level info, generator options and lifecycle it is made with, and the server brands added.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_31 implements class_5219 {
    private final class_1940 levelInfo;
    private final class_5285 generatorOptions;
    private final Lifecycle lifecycle;
    private final Set<String> serverBrands = new LinkedHashSet<>();
    private boolean modded;

    public class_31(class_1940 levelInfo, class_5285 generatorOptions, Lifecycle lifecycle) {
        this.levelInfo = levelInfo;
        this.generatorOptions = generatorOptions;
        this.lifecycle = lifecycle;
    }

    @Override
    public String method_150() {
        return this.levelInfo.method_27339();
    }

    @Override
    public void method_24285(String brand, boolean modded) {
        this.serverBrands.add(brand);
        this.modded |= modded;
    }

    @Override
    public Set<String> method_154() {
        return this.serverBrands;
    }

    public boolean method_157() {
        return this.modded;
    }

    @Override
    public class_5285 method_28057() {
        return this.generatorOptions;
    }

    @Override
    public class_1928 method_146() {
        return this.levelInfo.method_27344();
    }

    @Override
    public boolean method_194() {
        return this.levelInfo.method_27343();
    }

    public Lifecycle method_29588() {
        return this.lifecycle;
    }
}
