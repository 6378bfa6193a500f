// Stand-in for Minecraft 1.16.1 RegistryOps (class_5382): loads registry entries from the data packs; the stand-in's packs hold none, so a registry comes back as it was.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public class class_5382<T> {
    public static <T> class_5382<T> method_29753(DynamicOps<T> ops, class_3300 resourceManager, class_5318.class_5319 registryTracker) {
        return new class_5382<>();
    }

    public <E> DataResult<class_2370<E>> method_29755(class_2370<E> registry, class_5321<? extends class_2378<E>> registryKey, MapCodec<E> codec) {
        return DataResult.success(registry, registry.method_31138());
    }
}
