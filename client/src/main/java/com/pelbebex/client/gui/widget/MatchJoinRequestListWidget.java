/*
 * Holds one row per requesting player, each with accept and decline buttons, in 24 pixel rows.
 * Rows are added only by onReceivedRequest and removed only by the two removal methods, since the
 * buttons and acceptAll just emit and wait for the server. The newRequest flag lets others see
 * that a request arrived since the list was last drawn.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_4587;

/**
 * The pending join requests of the room, each with accept ("p$req_accept"(uuid)) and decline
 * ("p$req_decline"(uuid)); acceptAll sends "p$req_accept_all". The server removes answered
 * requests with "m$request_update"/"m$request_update_all". The socket thread adds and removes
 * entries, so changes are synchronized.
 */
public class MatchJoinRequestListWidget extends class_4265<MatchJoinRequestListWidget.Entry> {

    /**
     * Set under the list's lock in onReceivedRequest and cleared without it in render; volatile
     * makes each write visible to the other side.
     */
    private volatile boolean newRequest = false;

    public MatchJoinRequestListWidget(class_310 client, MatchRoomScreen screen, boolean advancedSpectator) {
        // The invite field of advanced spectators takes the row above the cancel button.
        super(client, screen.field_22789, screen.field_22790, 52, screen.field_22790 - (advancedSpectator ? 60 : 30), 24);
    }

    public synchronized void onReceivedRequest(OnlinePlayer player) {
        // A player already listed, by equals, is not added again and does not set newRequest.
        for (Entry entry : this.method_25396()) if (entry.onlinePlayer.equals(player)) return;
        this.method_25321(new Entry(player));
        this.newRequest = true;
    }

    public synchronized void onRemovedRequest(UUID uuid, JoinRequestRemoval reason) {
        // Matches rows by UUID; reason is not used, and an unknown UUID changes nothing.
        this.method_25396().removeIf(entry -> entry.onlinePlayer.getUUID().equals(uuid));
    }

    public synchronized void onRemovedAllRequest(List<UUID> uuids, JoinRequestRemoval reason) {
        // Each row whose UUID is in uuids is dropped; an empty list removes none.
        this.method_25396().removeIf(entry -> uuids.contains(entry.onlinePlayer.getUUID()));
    }

    public void acceptAll() {
        // The list is not changed here; rows stay until the server's removal updates reach the
        // methods above.
        SocketInstance.getInstance().emit("p$req_accept_all");
    }

    public boolean hasNewRequest() {
        // True from a newly added request until the next draw of this list, so it stays set for as
        // long as the list is not drawn.
        return newRequest;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.newRequest = false;
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * One request row; its buttons are built at 0,0 and are only placed when the row is drawn.
     */
    public class Entry extends class_4265.class_4266<Entry> {
        public final OnlinePlayer onlinePlayer;
        private final class_4185 acceptButton, declineButton;

        Entry(OnlinePlayer onlinePlayer) {
            this.onlinePlayer = onlinePlayer;
            this.acceptButton = new class_4185(0, 0, 20, 20, new class_2585("✔").method_27692(class_124.field_1060),
                    button -> SocketInstance.getInstance().emit("p$req_accept", onlinePlayer.getUUIDString()));
            this.declineButton = new class_4185(0, 0, 20, 20, new class_2585("✖").method_27692(class_124.field_1061),
                    button -> SocketInstance.getInstance().emit("p$req_decline", onlinePlayer.getUUIDString()));
        }

        @Override
        public List<? extends class_364> method_25396() {
            // A new list on each call, accept before decline.
            return Lists.newArrayList(acceptButton, declineButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            field_22740.field_1772.method_27517(matrices, new class_2585(onlinePlayer.getNickname()), x + 4, y + 6, 0xFFFFFF);
            // Both 20 pixel buttons sit at the right with 2 pixel gaps: with entryWidth 220,
            // accept covers x + 176 to 196 and decline x + 198 to 218.
            acceptButton.field_22760 = x + entryWidth - 44;
            declineButton.field_22760 = x + entryWidth - 22;
            acceptButton.field_22761 = declineButton.field_22761 = y;
            acceptButton.method_25394(matrices, mouseX, mouseY, tickDelta);
            declineButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }
}
