package com.pelbebex.client.utils;

/**
 * Makes HTTPS to the mod's hosts work before the first request. Old bundled runtimes lacked the
 * root certificates those hosts use; the runtimes this build runs on (Java 17 and newer) ship
 * them in their default trust store, so there is nothing to install.
 */
public class SSLFixer {
    /**
     * Has no body, so calling it at any time, any number of times, has no effect.
     */
    public static void fixer() {
    }
}
