/*
 * Keeps one static history of at most 50 chat lines that any caller can append to, and per widget
 * an input line whose send and typing signals are rate-limited for that instance. Enter goes
 * through sendMessage, which checks the match, the text and the slowmode before emitting.
 * method_25394 draws the newest 8 history lines above the field and, for 3 seconds after
 * LATEST_CHAT_UPDATE, a writing hint to its right.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;

/**
 * The match chat: one input line under the history that every chat widget shares. Enter sends the
 * line as "p$chat"(message), at most once per OnlineMatch.getChatSlowmode seconds; typing tells the
 * others with "p$writing" every 2 seconds. Lines received while no chat widget is shown (in the
 * world) go to the game chat as well when asked.
 */
public class MatchChatWidget extends class_342 {

    /**
     * Copy-on-write, so static appends and trims can happen while a widget is reading it to draw.
     */
    static final List<class_2561> CHAT_HISTORY = Lists.newCopyOnWriteArrayList();
    private static final int MAX_HISTORY = 50, VISIBLE_LINES = 8;
    /**
     * Only read here; the writing hint shows while less than 3000 ms have passed since the value
     * set elsewhere.
     */
    public static volatile long LATEST_CHAT_UPDATE = 0L;

    private final class_327 textRenderer;
    /**
     * Per widget, so a newly built widget can send at once whatever the slowmode.
     */
    private long lastSendTime = 0L;
    private long lastWritingTime = 0L;

    public MatchChatWidget(class_327 textRenderer, int x, int y, int width, RankedScreen screen) {
        super(textRenderer, x, y, width, 16, new class_2588("projectelo.text.chat"));
        this.textRenderer = textRenderer;
        this.method_1880(100);
        this.method_1863(text -> {
            // Empty text, as left after a successful send, never emits; otherwise at most one
            // p$writing goes out per 2000 ms.
            if (!text.isEmpty() && System.currentTimeMillis() - lastWritingTime > 2000) {
                lastWritingTime = System.currentTimeMillis();
                SocketInstance.getInstance().emit("p$writing");
            }
        });
    }

    public static void addPlayerChat(OnlinePlayer player, String message, boolean toGameChat) {
        addSystemChat(new class_2585("<" + player.getNickname() + "> ").method_27692(player.isSpectator() ? class_124.field_1080 : class_124.field_1054)
                .method_10852(new class_2585(message).method_27692(class_124.field_1068)), toGameChat);
    }

    public static void addSystemChat(class_2561 text, boolean toGameChat) {
        // The newest line is appended and the oldest ones dropped until 50 remain, so a 51st line
        // pushes out the first.
        CHAT_HISTORY.add(text);
        while (CHAT_HISTORY.size() > MAX_HISTORY) CHAT_HISTORY.remove(0);
        // Game chat gets the line only when asked and when the current screen is not a
        // RankedScreen.
        if (toGameChat && !(class_310.method_1551().field_1755 instanceof RankedScreen)) ClientUtils.addMessage(text);
    }

    public static void clearChat() {
        CHAT_HISTORY.clear();
    }

    public boolean sendMessage() {
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        String message = this.method_1882().trim();
        // The message is trimmed before the empty check and before sending; on any false return
        // the text stays in the field.
        if (match == null || message.isEmpty() || !this.method_20316()) return false;
        // Slowmode is in seconds: with 3, a second Enter 2500 ms after a send only adds a local
        // warning, which never goes to game chat.
        if (System.currentTimeMillis() - lastSendTime < match.getChatSlowmode() * 1000L) {
            addSystemChat(new class_2588("projectelo.warning.message_slowmode", match.getChatSlowmode()).method_27692(class_124.field_1061), false);
            return false;
        }
        // The slowmode clock restarts only on a send that passed every check.
        lastSendTime = System.currentTimeMillis();
        SocketInstance.getInstance().emit("p$chat", message);
        this.method_1852("");
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While method_25370 holds, Enter and keypad Enter never reach the superclass and the
        // result is sendMessage's.
        if (this.method_25370() && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) return sendMessage();
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int lines = Math.min(VISIBLE_LINES, CHAT_HISTORY.size());
        for (int i = 0; i < lines; i++) {
            // Draws the last lines entries oldest first: with 3 entries they sit 32, 22 and 12
            // pixels above the field's top.
            class_2561 text = CHAT_HISTORY.get(CHAT_HISTORY.size() - lines + i);
            textRenderer.method_27517(matrices, text, this.field_22760, this.field_22761 - (lines - i) * 10 - 2, 0xFFFFFF);
        }
        if (System.currentTimeMillis() - LATEST_CHAT_UPDATE < 3000) {
            textRenderer.method_27517(matrices, new class_2588("projectelo.text.someone_writing").method_27692(class_124.field_1080), this.field_22760 + this.method_25368() + 4, this.field_22761 + 4, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
