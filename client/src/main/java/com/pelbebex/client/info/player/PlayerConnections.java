package com.pelbebex.client.info.player;

/**
 * The local player's linked accounts. Nothing in the client reads it yet.
 */
public class PlayerConnections {
}
