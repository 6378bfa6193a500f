// Stand-in for Minecraft 1.16.1 ServerResourceManager (class_5350): the server's data packs and command manager; the stand-in's packs hold no data files, so there are no tags to load.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class class_5350 implements AutoCloseable {
    /** The loaded packs; a subclass that loads packs itself adds them here. */
    protected final List<class_3262> packs = new CopyOnWriteArrayList<>();
    private final class_3296 resourceManager = new class_3296() {
        /** Adds the packs on the apply executor once the initial stage is done. */
        @Override
        public class_4011 method_18232(Executor prepareExecutor, Executor applyExecutor, CompletableFuture<class_3902> initialStage, List<class_3262> list) {
            CompletableFuture<class_3902> done = initialStage.thenApplyAsync(unit -> {
                packs.addAll(list);
                return unit;
            }, applyExecutor);
            return () -> done;
        }
    };
    private final class_2170 commandManager;

    public class_5350(class_2170.class_5364 environment, int functionPermissionLevel) {
        // The function permission level is ignored; Minecraft passes it to its function loader.
        this.commandManager = new class_2170(environment);
    }

    public class_3300 method_29474() {
        return this.resourceManager;
    }

    public class_2170 method_29471() {
        return this.commandManager;
    }

    public void method_29475() {
    }

    @Override
    public void close() {
        this.packs.forEach(class_3262::close);
        this.packs.clear();
    }
}
