// Stand-in for Minecraft 1.16.1 LevelProperties (class_31): keeps the level info and generator options it is made with.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

public class class_31 implements class_5219 {
    private final class_1940 levelInfo;
    private final class_5285 generatorOptions;

    public class_31(class_1940 levelInfo, class_5285 generatorOptions, Lifecycle lifecycle) {
        this.levelInfo = levelInfo;
        this.generatorOptions = generatorOptions;
    }

    @Override
    public String method_150() {
        return this.levelInfo.method_27339();
    }

    /**
     * The brand is not recorded here, while Minecraft adds it to the level's brands.
     */
    @Override
    public void method_24285(String brand, boolean modded) {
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
}
