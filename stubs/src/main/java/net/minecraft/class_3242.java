// Stand-in for Minecraft 1.16.1 ServerNetworkIo (class_3242): the server's local address; no socket is opened and no player logs in through it.
package net.minecraft;

import java.net.SocketAddress;
import java.util.UUID;

public class class_3242 {
    private final SocketAddress localAddress = new LocalAddress("local:E:" + UUID.randomUUID().toString().substring(0, 4));

    public SocketAddress method_14353() {
        return this.localAddress;
    }

    private static final class LocalAddress extends SocketAddress {
        private final String id;

        LocalAddress(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return this.id;
        }
    }
}
