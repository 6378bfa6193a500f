// Stand-in for Minecraft 1.16.1 ReloadableResourceManager (class_3296): a resource manager that (re)loads its packs.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3296 extends class_3300 {
    class_4011 method_18232(Executor prepareExecutor, Executor applyExecutor, CompletableFuture<class_3902> initialStage, List<class_3262> packs);
}
