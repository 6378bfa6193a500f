// Stand-in for Minecraft 1.16.1 ResourceManager (class_3300): the packs it reads from.
package net.minecraft;

import java.util.stream.Stream;

public interface class_3300 {
    Stream<class_3262> method_29213();
}
