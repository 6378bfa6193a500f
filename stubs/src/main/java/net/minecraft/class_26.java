// Stand-in for Minecraft 1.16.1 PersistentStateManager (class_26): a world's persistent states by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class class_26 {
    public final Map<String, class_18> field_134 = new ConcurrentHashMap<>();

    /** The state of that id, made with the factory and kept when there is none yet. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Supplier<T> factory, String id) {
        // Nothing is read from disk here, while Minecraft loads a saved state first.
        return (T) this.field_134.computeIfAbsent(id, k -> factory.get());
    }

    public void method_123(class_18 state) {
        this.field_134.put(state.method_17919(), state);
    }
}
