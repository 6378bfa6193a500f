/*
 * Shows the room's members as rows, each with a role button and a kick button whose clicks emit
 * socket events carrying that member's UUID string. The match is the one given at construction or,
 * when that is null, the client's current match, looked up on each use. Button visibility and the
 * promote/demote choice are fixed when a row is built, so updatePlayerList must run again after
 * roles change for them to follow. The host and co-host marks, the ready mark and spectator
 * formatting are recomputed on every draw.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * The room's members with their role and ready state. Managers get kick ("p$kick"(uuid)) on
 * players who are not managers; the host also promotes ("p$promote"(uuid)) and demotes
 * ("p$demote"(uuid)). The server answers with "m$leave" and "p$promote"/"p$demote".
 */
public class MatchRoomMemberListWidget extends class_4265<MatchRoomMemberListWidget.Entry> {

    /**
     * Null means the widget follows the client's current match through getMatch.
     */
    @Nullable
    private final OnlineMatch fixedMatch;

    /**
     * With a null match the widget follows the client's current match.
     */
    public MatchRoomMemberListWidget(class_310 client, MatchRoomScreen screen, @Nullable OnlineMatch match) {
        super(client, screen.field_22789, screen.field_22790, 52, screen.field_22790 - 62, 22);
        this.fixedMatch = match;
    }

    private Optional<OnlineMatch> getMatch() {
        // A fixed match takes priority; otherwise this returns the client's current match, which
        // may be empty.
        return fixedMatch != null ? Optional.of(fixedMatch) : PelbeBexClient.getOnlineMatch();
    }

    public int getEntryCount() {
        return this.method_25396().size();
    }

    public void updatePlayerList(List<OnlinePlayer> players) {
        // Rebuilding the rows is what refreshes their buttons, because each Entry sets its buttons
        // only when it is made.
        this.method_25339();
        for (OnlinePlayer player : players) this.method_25321(new Entry(player));
    }

    public class Entry extends class_4265.class_4266<Entry> {
        private final OnlinePlayer player;
        private final class_4185 kickButton, roleButton;

        Entry(OnlinePlayer player) {
            this.player = player;
            OnlineMatch match = getMatch().orElse(null);
            // Read once here: for a manager the role button demotes, otherwise it promotes, and
            // that choice lasts for the life of the row.
            boolean manager = match != null && match.canManage(player);
            this.kickButton = new class_4185(0, 0, 40, 20, new class_2588("projectelo.button.kick"),
                    button -> SocketInstance.getInstance().emit("p$kick", player.getUUIDString()));
            this.roleButton = new class_4185(0, 0, 60, 20, new class_2588("projectelo.button." + (manager ? "demote" : "promote")),
                    button -> SocketInstance.getInstance().emit(manager ? "p$demote" : "p$promote", player.getUUIDString()));
            boolean self = player.equals(PelbeBexClient.LOCAL_PLAYER);
            // Kick shows only for another member, and only when this client can manage and the
            // target is not the host. If the target is a manager, this client must also be the
            // host. For example, a manager who is not the host sees kick on a plain member but not
            // on another manager.
            this.kickButton.field_22764 = match != null && !self && match.canManage() && (match.isHost() || !manager) && !match.isHost(player);
            // Only the host sees the role button, and never on its own row or on a spectator's.
            this.roleButton.field_22764 = match != null && !self && match.isHost() && !player.isSpectator();
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Both buttons are returned, hidden ones included, in a new list on every call.
            return Lists.newArrayList(kickButton, roleButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            OnlineMatch match = getMatch().orElse(null);
            class_5250 text = new class_2585(player.getNickname());
            if (match != null) {
                // The host gets a ★ prefix and a co-host a ☆ prefix; a ready player gets a ✔ after
                // the name.
                if (match.isHost(player)) text = new class_2585("★ ").method_27692(class_124.field_1054).method_10852(text);
                else if (match.isCoHost(player)) text = new class_2585("☆ ").method_27692(class_124.field_1054).method_10852(text);
                if (match.hasPlayerReady(player)) text = text.method_10852(new class_2585(" ✔").method_27692(class_124.field_1060));
            }
            // Spectator formatting is applied over the whole composed line, prefix and ready mark
            // included.
            if (player.isSpectator()) text = text.method_27692(class_124.field_1080);
            field_22740.field_1772.method_27517(matrices, text, x + 4, y + 6, 0xFFFFFF);
            // The buttons sit at the row's right end: the 60-wide role button spans entryWidth-104
            // to entryWidth-44, a 2-pixel gap follows, and the 40-wide kick button spans
            // entryWidth-42 to entryWidth-2.
            roleButton.field_22760 = x + entryWidth - 104;
            kickButton.field_22760 = x + entryWidth - 42;
            roleButton.field_22761 = kickButton.field_22761 = y;
            roleButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            kickButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }
}
