// Stand-in for Minecraft 1.16.1 WorldGenerationProgressListener (class_3949): told when spawn-area preparation starts, each chunk's status, and when it stops.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_3949 {
    void method_17669(class_1923 spawnPos);

    void method_17670(class_1923 pos, @Nullable class_2806 status);

    void method_3829();
}
