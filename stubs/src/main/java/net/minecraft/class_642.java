// Stand-in for Minecraft 1.16.1 ServerInfo (class_642): a server entry; nothing is kept.
package net.minecraft;

public class class_642 {
    public class_642(String name, String address, boolean local) {
    }
}
