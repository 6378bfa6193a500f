// Stand-in for Mojang DataFixerUpper DynamicOps: names a serialized form (JSON, NBT); the stand-in converts nothing.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
