// Stand-in for Fabric API's EntityRendererRegistry: keeps the renderer factory registered for each entity type.
package net.fabricmc.fabric.api.client.rendereregistry.v1;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_897;
import net.minecraft.class_898;

import java.util.HashMap;
import java.util.Map;

public final class EntityRendererRegistry {
    public static final EntityRendererRegistry INSTANCE = new EntityRendererRegistry();

    private final Map<class_1299<?>, Factory> factories = new HashMap<>();

    private EntityRendererRegistry() {
    }

    public void register(class_1299<? extends class_1297> entityType, Factory factory) {
        factories.put(entityType, factory);
    }

    public Factory getFactory(class_1299<?> entityType) {
        return factories.get(entityType);
    }

    /** What the renderer is created with; the stand-in holds nothing in it. */
    public static final class Context {
    }

    @FunctionalInterface
    public interface Factory {
        class_897<? extends class_1297> create(class_898 dispatcher, Context context);
    }
}
