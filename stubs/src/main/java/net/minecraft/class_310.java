// Stand-in for Minecraft 1.16.1 MinecraftClient (class_310): opens and ticks screens, runs queued tasks on its thread, keeps the session and the client parts and the world its local login gives it; draws nothing.
package net.minecraft;

import java.io.File;
import java.net.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 extends class_1255<Runnable> {
    private static class_310 field_1700;
    private final Thread field_1696 = Thread.currentThread();
    protected final Queue<Runnable> field_17404 = new ConcurrentLinkedQueue<>();

    public final File field_1697;
    private final class_320 field_1726;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329(this);
    public final class_309 field_1774 = new class_309();
    public final class_312 field_1729 = new class_312();
    private final class_1041 field_1704 = new class_1041();
    private final class_374 field_1702;
    private final class_1144 field_1727 = new class_1144();
    private final class_1060 field_1764 = new class_1060();
    private final class_918 field_1742 = new class_918();
    protected final class_1066 field_1722 = new class_1066();
    protected final class_3799 field_16762 = new class_3799();
    private final class_32 field_1748;

    public class_437 field_1755;
    public class_4071 field_18175;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_1132 field_1766;
    public class_2535 field_1746;
    public boolean field_1759;
    protected class_642 field_1699;
    private boolean field_1695 = true;

    public class_310(class_542 args) {
        field_1700 = this;
        this.field_1697 = args.runDirectory;
        this.field_1726 = args.session;
        this.field_1748 = new class_32(new File(this.field_1697, "saves").toPath());
        this.field_1702 = new class_374();
    }

    public static class_310 method_1551() {
        return field_1700;
    }

    // --- tasks ---

    @Override
    public Thread method_3777() {
        return this.field_1696;
    }

    // --- loop ---

    /** Runs the render tasks and the queued tasks, then ticks the open screen. */
    public void method_1574() {
        Runnable task;
        while ((task = this.field_17404.poll()) != null) task.run();
        this.method_5383();
        if (this.field_18175 == null && this.field_1755 != null) this.field_1755.method_25393();
    }

    /** Runs the render tasks, ticks when asked, then lets the in-game HUD (with a world, unless hidden), the screen, the overlay and the toasts run their (empty) drawing. */
    public void method_1523(boolean tick) {
        Runnable task;
        while ((task = this.field_17404.poll()) != null) task.run();
        if (tick) this.method_1574();
        class_4587 matrices = new class_4587();
        int mouseX = (int) (this.field_1729.method_1603() / this.field_1704.method_4495());
        int mouseY = (int) (this.field_1729.method_1604() / this.field_1704.method_4495());
        if (this.field_1687 != null && !this.field_1690.field_1842) this.field_1705.method_1753(matrices, 0.0F);
        if (this.field_1755 != null) this.field_1755.method_25394(matrices, mouseX, mouseY, 0.0F);
        if (this.field_18175 != null) this.field_18175.method_25394(matrices, mouseX, mouseY, 0.0F);
        this.field_1702.method_1996(matrices);
    }

    /**
     * Does nothing here; Minecraft's close shuts down the client's sound, resources and window.
     */
    public void close() {
    }

    // --- screens ---

    /** Opens the screen (the title screen when null and no world is loaded) and inits it with the window's scaled size. */
    public void method_1507(class_437 screen) {
        if (this.field_1755 != null) this.field_1755.method_25432();
        if (screen == null && this.field_1687 == null) screen = new class_442();
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, this.field_1704.method_4486(), this.field_1704.method_4502());
    }

    public void method_29970(class_437 screen) {
        this.method_1507(screen);
        this.method_1523(false);
    }

    public void method_18502(class_4071 overlay) {
        this.field_18175 = overlay;
    }

    // --- world and server ---

    public void method_18099() {
        this.method_18096(new class_424(new class_2588("menu.savingLevel")));
    }

    public void method_18096(class_437 screen) {
        class_634 handler = this.method_1562();
        if (handler != null) {
            this.method_18855();
            handler.method_2868();
        }
        // The server reference is dropped at once here; Minecraft keeps rendering until its
        // integrated server has stopped.
        this.field_1766 = null;
        this.field_1759 = false;
        this.field_1699 = null;
        this.field_1761 = null;
        this.field_1746 = null;
        this.method_29970(screen);
        this.method_18097(null);
    }

    public void method_18097(class_638 world) {
        this.field_1687 = world;
        if (world == null) this.field_1724 = null;
    }

    public class_634 method_1562() {
        return this.field_1724 == null ? null : this.field_1724.field_3944;
    }

    public boolean method_1496() {
        return this.field_1759;
    }

    public class_1132 method_1576() {
        return this.field_1766;
    }

    public class_32 method_1586() {
        return this.field_1748;
    }

    public String method_24287() {
        StringBuilder title = new StringBuilder("Minecraft 1.16.1");
        // Only singleplayer or other is named here; Minecraft also names LAN and Realms games.
        if (this.method_1562() != null)
            title.append(" - ").append(class_1074.method_4662(this.field_1766 != null ? "title.singleplayer" : "title.multiplayer.other"));
        return title.toString();
    }

    private static class_5219 method_29602(class_5318.class_5319 modifiable, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 modifiable2, class_3300 resourceManager, class_5359 dataPackSettings) {
        // All arguments but the level info and generator options are ignored, and the lifecycle is
        // always stable, unlike Minecraft, which builds these properties from the data packs.
        return new class_31(levelInfo, generatorOptions, com.mojang.serialization.Lifecycle.stable());
    }

    // --- parts ---

    public class_320 method_1548() {
        return this.field_1726;
    }

    public class_1041 method_22683() {
        return this.field_1704;
    }

    public class_374 method_1566() {
        return this.field_1702;
    }

    public class_1144 method_1483() {
        return this.field_1727;
    }

    public class_1060 method_1531() {
        return this.field_1764;
    }

    public class_918 method_1480() {
        return this.field_1742;
    }

    public class_1066 method_1516() {
        return this.field_1722;
    }

    public Proxy method_1487() {
        // Always no proxy here; Minecraft returns the proxy it was started with.
        return Proxy.NO_PROXY;
    }

    public boolean method_1569() {
        // Stays true, since nothing here ever clears it; Minecraft follows the window's focus
        // events.
        return this.field_1695;
    }
}
