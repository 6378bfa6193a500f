package com.pelbebex.client.info.match.online;

/**
 * Arguments the client was started with to join a match. Nothing in the client reads it yet.
 */
public class MatchArgument {
}
