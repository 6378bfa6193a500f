// Stand-in for Minecraft 1.16.1 ClientConnection (class_2535): a local connection to the client's own server, which logs the client in when it sends its login and answers nothing else.
package net.minecraft;

import java.net.SocketAddress;

public class class_2535 {
    private class_2547 packetListener;
    private volatile boolean open = true;

    private class_2535(SocketAddress address) {
    }

    public static class_2535 method_10769(SocketAddress address) {
        return new class_2535(address);
    }

    public void method_10763(class_2547 listener) {
        this.packetListener = listener;
    }

    /** Sends the packet while open; the client's login (class_2915) is answered by logging it in. */
    public void method_10743(class_2596<?> packet) {
        if (this.open && packet instanceof class_2915 && this.packetListener instanceof class_635 login) login.loggedIn();
    }

    /** A local connection has its channel from the start. */
    public boolean method_10772() {
        return true;
    }

    /**
     * The listener is told at once here, while Minecraft tells it on a later tick.
     */
    public void method_10747(class_2561 reason) {
        if (!this.open) return;
        this.open = false;
        if (this.packetListener != null) this.packetListener.method_10839(reason);
    }
}
