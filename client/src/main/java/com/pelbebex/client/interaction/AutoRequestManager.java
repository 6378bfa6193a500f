package com.pelbebex.client.interaction;

import com.pelbebex.client.socket.SocketInstance;

/**
 * The requests the client makes by itself on the running schedule (every 60 ticks): it makes
 * sure the game server connection, and with it the login, has been requested.
 */
public class AutoRequestManager {
    public static void load() {
        // Runs on every schedule pass, so connect() is called each time, not once.
        SocketInstance.getInstance().connect();
    }
}
