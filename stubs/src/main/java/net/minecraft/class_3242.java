// Stand-in for Minecraft 1.16.1 ServerNetworkIo (class_3242): the server's local address; no socket is opened and no player logs in through it.
package net.minecraft;

import java.net.SocketAddress;

public class class_3242 {
    private final SocketAddress localAddress = new SocketAddress() {
    };

    public SocketAddress method_14353() {
        return this.localAddress;
    }
}
