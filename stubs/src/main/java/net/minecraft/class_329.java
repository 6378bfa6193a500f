// Stand-in for Minecraft 1.16.1 InGameHud (class_329): the chat hud and the titles it was given; draws nothing.
package net.minecraft;

import java.util.UUID;

public class class_329 extends class_332 {
    private final class_338 field_2021 = new class_338();
    public class_2561 field_2016;
    public class_2561 field_2039;
    public int field_2005;
    public int field_2004;
    public int field_2003;

    public class_338 method_1743() {
        return this.field_2021;
    }

    public void method_1755(class_2556 type, class_2561 message, UUID senderUuid) {
        this.field_2021.method_1812(message);
    }

    /** A title or subtitle given is kept; no texts with all times below 0 clears both; times of 0 or more are kept. */
    public void method_1763(class_2561 title, class_2561 subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks) {
        if (title == null && subtitle == null && fadeInTicks < 0 && stayTicks < 0 && fadeOutTicks < 0) {
            this.field_2016 = null;
            this.field_2039 = null;
            return;
        }
        if (title != null) this.field_2016 = title;
        else if (subtitle != null) this.field_2039 = subtitle;
        if (fadeInTicks >= 0) this.field_2005 = fadeInTicks;
        if (stayTicks >= 0) this.field_2004 = stayTicks;
        if (fadeOutTicks >= 0) this.field_2003 = fadeOutTicks;
    }

    public void method_1747() {
        this.field_2016 = null;
        this.field_2039 = null;
        this.field_2021.method_1808(true);
    }
}
