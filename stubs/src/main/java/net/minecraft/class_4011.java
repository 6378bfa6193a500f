// Stand-in for Minecraft 1.16.1 ResourceReloadMonitor (class_4011): the running reload.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public interface class_4011 {
    CompletableFuture<class_3902> method_18364();
}
