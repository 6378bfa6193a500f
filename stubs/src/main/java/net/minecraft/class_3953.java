// Stand-in for Minecraft 1.16.1 WorldGenerationProgressTracker (class_3953): passes progress on to its logger.
package net.minecraft;

public class class_3953 implements class_3949 {
    public final class_3951 field_17474;

    public class_3953(int radius) {
        this.field_17474 = new class_3951(radius);
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.field_17474.method_17669(spawnPos);
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        this.field_17474.method_17670(pos, status);
    }

    /**
     * Empty, while the game's tracker starts recording each chunk's status here.
     */
    public void method_17675() {
    }

    @Override
    public void method_3829() {
        this.field_17474.method_3829();
    }
}
