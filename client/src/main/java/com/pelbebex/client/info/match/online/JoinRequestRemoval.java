package com.pelbebex.client.info.match.online;

/**
 * Why a join request left the room's list; the server sends the ordinal.
 */
public enum JoinRequestRemoval {
    /**
     * Keep this order: ACCEPTED 0, REJECTED 1, CANCELLED 2 on the wire.
     */
    ACCEPTED, REJECTED, CANCELLED
}
