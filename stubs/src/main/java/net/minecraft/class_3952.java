// Stand-in for Minecraft 1.16.1 QueueingWorldGenerationProgressListener (class_3952): hands each progress call to its executor, which passes it to the wrapped listener.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_3952 implements class_3949 {
    private final class_3949 progressListener;
    private final Executor executor;

    public class_3952(class_3949 progressListener, Executor executor) {
        this.progressListener = progressListener;
        this.executor = executor;
    }

    @Override
    public void method_17669(class_1923 spawnPos) {
        this.executor.execute(() -> this.progressListener.method_17669(spawnPos));
    }

    @Override
    public void method_17670(class_1923 pos, class_2806 status) {
        this.executor.execute(() -> this.progressListener.method_17670(pos, status));
    }

    @Override
    public void method_3829() {
        this.executor.execute(this.progressListener::method_3829);
    }
}
