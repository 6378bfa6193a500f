// Stand-in for Minecraft 1.16.1 InGameHud (class_329): the chat hud; draws nothing.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_338 field_2021 = new class_338();

    public class_338 method_1743() {
        return this.field_2021;
    }

    public void method_1755(class_2556 type, class_2561 message, UUID senderUuid) {
        this.field_2021.method_1812(message);
    }

    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks) {
    }

    public void method_1747() {
        this.field_2021.method_1808(true);
    }
}
