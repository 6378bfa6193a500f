package com.pelbebex.client.config;

/**
 * Options of the game-server API that PelbeBexClient keeps; nothing in the mod reads a value from
 * it yet.
 */
public class RankedAPIOptions {
}
