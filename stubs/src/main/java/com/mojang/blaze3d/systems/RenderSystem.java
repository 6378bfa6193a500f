// Stand-in for Minecraft 1.16.1 RenderSystem (com.mojang.blaze3d.systems): no rendering; a recorded render call is run at once.
package com.mojang.blaze3d.systems;

/**
 * Every call below has an empty body, where Minecraft's RenderSystem sets OpenGL state.
 */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void recordRenderCall(Runnable call) {
        call.run();
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void translated(double x, double y, double z) {
    }

    public static void color3f(float red, float green, float blue) {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableAlphaTest() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }
}
