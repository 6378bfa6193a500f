/*
 * A Swing window that shows, as text, the last replayed position of each non-spectator player of a
 * match and the text of each timeline the replay processor holds. syncReplay binds a match and
 * processor and redraws at once, and tick redraws every 20th call while a match is bound. reset
 * unbinds both and clears the text. describe builds the text from the bound pair and gives an
 * empty string if either is missing.
 */
package com.pelbebex.client.remote;

import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * The spectator's replay window: each player's last replayed position and the timelines the
 * replay processor holds, as text, refreshed once a second.
 */
public class ReplayRemoteFrame extends JFrame {
    /**
     * 20 rows by 48 columns set the preferred size that pack uses.
     */
    private final JTextArea textArea = new JTextArea(20, 48);
    @Nullable
    private OnlineMatch match = null;
    @Nullable
    private ReplayProcessor processor = null;
    /**
     * Counts tick calls for the life of the frame; reset does not set it back to zero.
     */
    private int ticks = 0;

    public ReplayRemoteFrame() {
        super("Live Replay");
        this.textArea.setEditable(false);
        this.add(new JScrollPane(this.textArea));
        this.pack();
    }

    public void syncReplay(OnlineMatch match, ReplayProcessor processor) {
        this.match = match;
        this.processor = processor;
        // Unlike tick, this sets the text directly on the calling thread.
        this.textArea.setText(this.describe());
    }

    public void tick() {
        // Because of the pre-increment, the first refresh comes on the 20th call, then the 40th,
        // and so on.
        if (++this.ticks % 20 == 0 && this.match != null) {
            // The text is built on the calling thread, and only the setText call is handed to the
            // Swing event thread.
            String text = this.describe();
            SwingUtilities.invokeLater(() -> this.textArea.setText(text));
        }
    }

    public void reset() {
        this.match = null;
        this.processor = null;
        this.textArea.setText("");
    }

    private String describe() {
        // The fields are copied to locals, so a reset during the build cannot null them halfway.
        OnlineMatch match = this.match;
        ReplayProcessor processor = this.processor;
        if (match == null || processor == null) return "";
        StringBuilder builder = new StringBuilder();
        for (OnlinePlayer player : match.getPlayersExcludeSpectator()) {
            builder.append(player.getNickname()).append(": ");
            // A player with no tracker, or whose tracker has no last frame, gets null here and
            // shows "-".
            PersonalPlayerTracker.Frame frame = match.getReplay().getOpponentPlayerTracker(player.getUUID()).map(OpponentPlayerTracker::getLastFrame).orElse(null);
            // Locale.ROOT keeps the decimal point a dot whatever the system locale; 12.345 prints
            // as 12.3.
            if (frame == null) builder.append("-");
            else builder.append(String.format(Locale.ROOT, "%.1f %.1f %.1f", frame.x(), frame.y(), frame.z()));
            builder.append('\n');
        }
        builder.append('\n');
        for (MatchTimeline timeline : processor.getTimelines()) {
            // Names are looked up among all match players, spectators included; a timeline whose
            // UUID matches nobody is labelled "?".
            String nickname = match.getPlayers().stream().filter(p -> p.getUUID().equals(timeline.getUUID())).map(OnlinePlayer::getNickname).findFirst().orElse("?");
            builder.append(timeline.getText(nickname).getString()).append('\n');
        }
        return builder.toString();
    }
}
