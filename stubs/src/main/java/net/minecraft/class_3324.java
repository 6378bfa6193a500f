// Stand-in for Minecraft 1.16.1 PlayerManager (class_3324): the server's player list and whether cheats are allowed.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private boolean cheatsAllowed;

    public class_3324(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }

    public List<class_3222> method_14571() {
        return this.players;
    }

    public void method_14607(boolean cheatsAllowed) {
        this.cheatsAllowed = cheatsAllowed;
    }

    public boolean method_14579() {
        return this.cheatsAllowed;
    }
}
