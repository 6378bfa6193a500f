// Stand-in for Minecraft 1.16.1 ServerWorld (class_3218): a server dimension with its persistent states, structure accessor and chunk manager.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Holds server and generator; unlike Minecraft, its persistent-state store starts empty instead of
 * reading the save.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();
    private final class_5138 structureAccessor = new class_5138();
    private final class_3215 chunkManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_5363 dimensionOptions) {
        super(registryKey, dimensionOptions.method_29570(), false);
        this.server = server;
        this.chunkManager = new class_3215(dimensionOptions.method_29571());
    }

    @Override
    public MinecraftServer method_8503() {
        return this.server;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    public class_5138 method_27056() {
        return this.structureAccessor;
    }

    public class_3215 method_14178() {
        return this.chunkManager;
    }
}
