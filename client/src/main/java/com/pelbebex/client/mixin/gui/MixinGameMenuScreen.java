package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.ForfeitMatchConfirmScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The pause menu of a running match gets the forfeit button (to ForfeitMatchConfirmScreen, while
 * OnlineMatch.canForfeit), the vote button for OnlineMatch.getVoteType: it starts the vote, or
 * agrees to the running one, with "p$vote"(type); and the reset button (while
 * OnlineMatch.canResetWorld), which closes the menu and joins the next world of the match.
 */
@Mixin(class_433.class)
public abstract class MixinGameMenuScreen extends class_437 {

    protected MixinGameMenuScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    public void onInit(CallbackInfo ci) {
        OnlineMatch match = PelbeBexClient.getOnlineMatch().orElse(null);
        // No buttons for spectators or outside a running match. LOCAL_PLAYER is dereferenced here
        // once a match is present.
        if (match == null || match.getStatus() != MatchStatus.RUNNING || PelbeBexClient.LOCAL_PLAYER.isSpectator()) return;

        // Disabled once the local player has forfeited, even where forfeit is allowed.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 30, 100, 20, new class_2588("projectelo.button.forfeit"),
                button -> this.field_22787.method_1507(new ForfeitMatchConfirmScreen(this)))).field_22763 = match.canForfeit() && !match.getLocalData().hasForfeit();

        int voteType = match.getVoteType();
        class_4185 voteButton = this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 30, 100, 20,
                new class_2588("projectelo.button.vote_" + (voteType == 1 ? "draw" : "seed_change")), button -> {
            // Disabled at once, so one click sends one vote.
            button.field_22763 = false;
            // Starting a vote waits on the others; agreeing to a running one does not.
            if (!match.isVoteStarted()) match.setVoteWaitingOpponent(true);
            SocketInstance.getInstance().emit("p$vote", voteType);
        }));
        // Enabled only for a vote type other than -1, when not waiting on the opponent, and once
        // getNextVoteAvailableTime in epoch milliseconds has passed.
        voteButton.field_22763 = voteType != -1 && !match.isVoteWaitingOpponent() && System.currentTimeMillis() >= match.getNextVoteAvailableTime();

        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 - 54, 204, 20, new class_2588("projectelo.button.reset_world"), button -> {
            // The menu closes first, then the reset starts.
            this.field_22787.method_1507(null);
            WorldCreator.getInstance().resetWorld();
        })).field_22763 = match.canResetWorld();
    }
}
