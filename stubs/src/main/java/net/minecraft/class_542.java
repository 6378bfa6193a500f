// Stand-in for Minecraft 1.16.1 RunArgs (class_542): the player's session and the run directory the client starts with.
package net.minecraft;

import java.io.File;

public class class_542 {
    public final class_320 session;
    public final File runDirectory;

    public class_542(class_320 session, File runDirectory) {
        this.session = session;
        this.runDirectory = runDirectory;
    }
}
