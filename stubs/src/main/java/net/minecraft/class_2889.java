// Stand-in for Minecraft 1.16.1 HandshakeC2SPacket (class_2889): the address, port and state a client connects with.
package net.minecraft;

public class class_2889 implements class_2596<class_2547> {
    public class_2889(String address, int port, class_2539 intendedState) {
    }
}
