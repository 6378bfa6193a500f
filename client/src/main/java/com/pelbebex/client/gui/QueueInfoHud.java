package com.pelbebex.client.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchBattleScreen;
import com.pelbebex.client.info.match.online.OnlineQueue;
import com.pelbebex.client.info.player.OnlinePlayer;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * The card of a queue that runs in the background: its type, the time since the queue screen was
 * left and, once known, the opponent. onUpdate (socket thread) highlights it for 3 seconds; the
 * opponent is read when drawing, as it is set right after onUpdate.
 */
public class QueueInfoHud {

    /**
     * One shared instance is used. The socket thread writes the fields and drawing reads them,
     * which is why both are volatile.
     */
    private static final QueueInfoHud INSTANCE = new QueueInfoHud();

    public static QueueInfoHud getInstance() {
        return INSTANCE;
    }

    /**
     * The timer counts from the moment onExitRoom last ran.
     */
    private volatile long backgroundTime = 0L;
    private volatile long updateTime = 0L;

    public void onUpdate() {
        this.updateTime = System.currentTimeMillis();
    }

    public void onExitRoom() {
        this.backgroundTime = System.currentTimeMillis();
    }

    public void render() {
        class_310 client = class_310.method_1551();
        OnlineQueue queue = PelbeBexClient.getCurrentQueue().orElse(null);
        // Hidden on the queue screen itself and once the found match is being played.
        if (queue == null || client.field_1755 instanceof MatchBattleScreen
                || PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) return;

        // The elapsed time is shown as minutes and zero-padded seconds; for example, 125 seconds
        // prints as " 2:05".
        long seconds = (System.currentTimeMillis() - backgroundTime) / 1000;
        class_5250 text = new class_2588(queue.getMatchType().getKey()).method_27693(String.format(" %d:%02d", seconds / 60, seconds % 60));
        OnlinePlayer opponent = queue.getOpponent();
        if (opponent != null) text = text.method_27693(" vs ").method_10852(new class_2585(opponent.getNickname()));
        // For 3000 ms after the last onUpdate, the whole line, opponent included, takes this
        // formatting.
        if (System.currentTimeMillis() - updateTime < 3000) text = text.method_27692(class_124.field_1054);
        // A fresh matrix stack is used, so the text is drawn at (4, 4) with no scaling.
        client.field_1772.method_27517(new class_4587(), text, 4, 4, 0xFFFFFF);
    }
}
