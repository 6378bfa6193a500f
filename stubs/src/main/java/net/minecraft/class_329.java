// Stand-in for Minecraft 1.16.1 InGameHud (class_329): the chat hud, and the player list drawn while its key is held; draws nothing else.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_310 field_2035;
    private final class_338 field_2021 = new class_338();
    private final class_355 field_2015 = new class_355();
    /** The world's scoreboard: it has no objective in the player-list slot. */
    private final class_269 scoreboard = new class_269();

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void method_1753(class_4587 matrices, float tickDelta) {
        if (this.field_2035.field_1690.field_1907.method_1434())
            this.field_2015.method_1919(matrices, this.field_2035.method_22683().method_4486(), this.scoreboard, null);
    }

    public class_338 method_1743() {
        return this.field_2021;
    }

    public void method_1755(class_2556 type, class_2561 message, UUID senderUuid) {
        // Every type goes to chat here, while Minecraft shows game-info messages above the hotbar.
        this.field_2021.method_1812(message);
    }

    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks) {
    }

    public void method_1747() {
        this.field_2021.method_1808(true);
    }
}
