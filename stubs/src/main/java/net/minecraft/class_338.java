// Stand-in for Minecraft 1.16.1 ChatHud (class_338): keeps the chat messages it is given, newest first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 extends class_332 {
    /** Stand-in only: the messages shown, newest first. */
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        this.messages.add(0, message);
    }

    /**
     * clearHistory is ignored, and no sent history is kept.
     */
    public void method_1808(boolean clearHistory) {
        this.messages.clear();
    }
}
