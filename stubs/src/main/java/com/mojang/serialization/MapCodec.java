// Stand-in for Mojang DataFixerUpper MapCodec: names how a value is coded; the stand-in codes nothing with it.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
