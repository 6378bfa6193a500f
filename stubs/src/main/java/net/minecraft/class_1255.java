// Stand-in for Minecraft 1.16.1 ThreadExecutor (class_1255): runs a task at once when on its own thread outside another task, else queues it for its thread.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.LockSupport;

public abstract class class_1255<R extends Runnable> implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int runningTasks;

    public abstract Thread method_3777();

    public boolean method_18854() {
        return Thread.currentThread() == this.method_3777();
    }

    protected boolean method_18856() {
        return this.runningTasks > 0 || !this.method_18854();
    }

    @Override
    public void execute(Runnable task) {
        if (!this.method_18856()) {
            task.run();
            return;
        }
        this.tasks.add(task);
        LockSupport.unpark(this.method_3777());
    }

    /** Runs the task now when on this executor's thread, else queues it and waits until it has run. */
    public void method_19537(Runnable task) {
        if (this.method_18854()) task.run();
        else CompletableFuture.runAsync(task, this).join();
    }

    /** Drops every queued task. */
    public void method_18855() {
        this.tasks.clear();
    }

    /** Runs the queued tasks, those queued meanwhile included. */
    protected void method_5383() {
        Runnable task;
        // Unlike Minecraft, no task is held back and a task's exception is not caught.
        while ((task = this.tasks.poll()) != null) {
            this.runningTasks++;
            try {
                task.run();
            } finally {
                this.runningTasks--;
            }
        }
    }
}
