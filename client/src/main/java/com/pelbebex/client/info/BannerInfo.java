package com.pelbebex.client.info;

/**
 * The banner the server may announce on the menu. Nothing in the client reads it yet.
 */
public class BannerInfo {
}
