/*
 * Injects into the client class to drive the mod's per-tick work, its overlays and a few pieces of
 * client state. Each tick advances scheduleTicks, which paces the periodic schedule, race pings
 * and the dot animation drawn in onRenderInject. Each tick also runs match bookkeeping: the
 * waiting screen, an inactivity counter that can forfeit the match, a chat sound and a periodic
 * completion refresh. The class also shuts down the Discord SDK on close, changes the window
 * title, tags a returned value with a "pelbebex" key, and implements RenderTaskQueue and
 * WorldLeaveWorker through shadowed fields. It also replaces one field read so that WorldCreator
 * decides the result while it is running.
 */
package com.pelbebex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.discord.DiscordGameSDK;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchWaitingScreen;
import com.pelbebex.client.gui.toast.ToastHud;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.remote.ReplayRemoteFrame;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.pelbebex.client.world.WorldCreator;

import java.util.Queue;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1066;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_315;
import net.minecraft.class_32;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_3300;
import net.minecraft.class_3417;
import net.minecraft.class_3545;
import net.minecraft.class_3799;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;
import net.minecraft.class_542;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_642;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient implements RenderTaskQueue, WorldLeaveWorker {
	
	@Shadow @Nullable public class_437 field_1755;
	@Shadow @Final private Queue<Runnable> field_17404;
	@Shadow @Final private class_1066 field_1722;
	@Shadow @Final public class_329 field_1705;
	@Shadow @Nullable private class_642 field_1699;
	@Shadow public boolean field_1759;
	@Shadow @Final private class_3799 field_16762;
	@Shadow @Final public class_327 field_1772;
	@Shadow @Final public class_315 field_1690;
	@Shadow @Final public class_312 field_1729;
	@Shadow @Nullable public class_636 field_1761;
	@Shadow @Nullable public class_638 field_1687;
	@Unique private ToastHud toastHud;
	
	@Shadow public abstract class_1041 method_22683();
	@Shadow public abstract boolean method_1569();
	
	@Inject(method = "<init>", at = @At("RETURN"))
    public void onInit(class_542 args, CallbackInfo ci) {
        // onInit is the only place toastHud is assigned, and onRenderInject uses it without a null
        // check.
        toastHud = new ToastHud(class_310.method_1551());
    }

	@Inject(method = "method_1574", at = @At("RETURN"))
    public void onTick(CallbackInfo info) {
		// Every 60th tick runs the schedule, and every 400th tick emits "r", but only while the
		// current race is playing.
		scheduleTicks++;
		if(scheduleTicks % 60 == 0)
			PelbeBexClient.runningSchedule();
		
		if(scheduleTicks % 400 == 0 && PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
			SocketInstance.getInstance().emit("r");
		}

		// Remote map
		if(PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.isSpectator() && PelbeBexClient.getOnlineMatch().isPresent()) {
			// The remote frame ticks only when the local player is a spectator and an online match
			// exists.
			OnlineMatch.getRemoteFrame().ifPresent(ReplayRemoteFrame::tick);
		}
		PelbeBexClient.getCurrentReplayTracker().ifPresent(tracker -> tracker.tick());
		
		PelbeBexClient.getOnlineMatch().ifPresent(match -> {
			// The waiting screen covers the joined match world until its start time, when it closes itself.
			if(match.getStatus() == MatchStatus.START_GEN && field_1755 == null && field_1687 != null) class_310.method_1551().method_1507(new MatchWaitingScreen());

			// AFK check
			if(match.getStatus() == MatchStatus.RUNNING && match.getType() != MatchType.PRIVATE && match.getPlayLog(PelbeBexClient.LOCAL_PLAYER).getLastSplit().shouldDisplay() && field_1687 != null && field_1687.method_8597().method_29956()) {
				// This block runs only for a running, non-private match whose last split is
				// displayed, in a world that passes method_29956. If either cursor coordinate
				// differs from lastCursorPos and method_1569 returns true, the new position is
				// stored and the count drops by 5; otherwise it rises by 1.
				if((lastCursorPos.method_15442().doubleValue() != field_1729.method_1603() || lastCursorPos.method_15441().doubleValue() != field_1729.method_1604()) && method_1569()) {
					lastCursorPos = new class_3545<>(field_1729.method_1603(), field_1729.method_1604());
					match.getLocalData().addMovementCount(-5L);
				} else {
					match.getLocalData().addMovementCount(1L);
					// Starting from 0, 6000 ticks in a row without movement reach the threshold.
					// Subtracting 6000 afterwards stops the forfeit from firing again on the next
					// tick. The forfeit is never sent in a development environment.
					if(match.getLocalData().getMovementCount() >= 6000L && !FabricLoader.getInstance().isDevelopmentEnvironment()) {
						SocketInstance.getInstance().emit("p$forfeit");
						ClientUtils.addMessage(new class_2588("projectelo.text.afk_forfeit").method_27692(class_124.field_1061));
						match.getLocalData().addMovementCount(-6000L);
					}
				}
			}
			
			if(match.shouldNotifyChat()) {
				ClientUtils.playSound(class_3417.field_20610, 2F, 1F);
				// The flag is cleared straight after the sound, so each request plays the sound
				// once.
				match.setNotifyChat(false);
			}
			
			if(match.getStatus() == MatchStatus.RUNNING && match.getPlayLog(PelbeBexClient.LOCAL_PLAYER).getLastSplit().shouldDisplay() && field_1761 != null && field_1761.method_2920() == class_1934.field_9219 && match.getLocalData().getCompletionRefresher() != null) {
		    	// The counter runs from 0 to 40 before the refresher fires, so the refresher runs
		    	// on every 41st qualifying tick. It only counts while the game mode equals
		    	// class_1934.field_9219 and a refresher is set.
		    	if(match.getLocalData().getCompletionTicks() >= 40) {
		    		match.getLocalData().getCompletionRefresher().run();
					match.getLocalData().setCompletionTicks(0);
				} else {
					match.getLocalData().setCompletionTicks(match.getLocalData().getCompletionTicks() + 1);
				}
			}
		});
	}
    
    @Inject(method = "method_1523", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_374;method_1996(Lnet/minecraft/class_4587;)V"))
    public void onRenderInject(boolean tick, CallbackInfo info) {
    	// When field_1842 is true, none of the overlays below are drawn.
    	if(field_1690.field_1842)
    		return;

	    PelbeBexClient.getOnlineMatch().ifPresent(match -> {
	    	// The match HUD is drawn unless the open screen is a RankedScreen that declines it.
	    	if(match.getStatus() == MatchStatus.RUNNING && (!(this.field_1755 instanceof RankedScreen) || ((RankedScreen)this.field_1755).shouldRenderMatchHud()))
	    		LiveMatchHud.getInstance().render(match, new class_4587());
	    });
	    
	    QueueInfoHud.getInstance().render();
	    
	    toastHud.render(new class_4587()); // Render Toast Hud
	    
	    if(PelbeBexClient.getCurrentRace().map(WeeklyRace::isPracticing).orElse(false)) {
			class_4587 matrixStack = new class_4587();
			// The dot count is (scheduleTicks / 20) % 4, so scheduleTicks = 130 gives 6 % 4 = 2
			// dots. The text is centred as (window width - text width) / 2 at y = 4.
			class_2561 text = new class_2588("projectelo.button.practice").method_27693(StringUtils.repeat('.', (this.scheduleTicks / 20) % 4));
	        field_1772.method_27517(matrixStack, text, (method_22683().method_4486() - field_1772.method_27525(text)) / 2F, 4, 0x88FFFFFF);
		}
	    
	    // Uses the same centred layout and dot cycle as the practice line, for a running match
	    // whose game mode is scouting.
	    if(PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING && match.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode)match.getOption().getGameMode()).isScouting()).orElse(false)) {
			class_4587 matrixStack = new class_4587();
	        class_2561 text = new class_2588("projectelo.player.status.scouting").method_27693(StringUtils.repeat('.', (this.scheduleTicks / 20) % 4));
	        field_1772.method_27517(matrixStack, text, (method_22683().method_4486() - field_1772.method_27525(text)) / 2F, 4, 0x88FFFFFF);
		}
    }

    @Inject(method = "close", at = @At("HEAD"))
    public void onClose(CallbackInfo info) {
    	// Runs at the head of close, before any of the original close logic.
    	DiscordGameSDK.instance.close();
    }
    
    @Inject(method = "method_24287", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_1562()Lnet/minecraft/class_634;"), cancellable = true)
    public void modifyWindowTitle(CallbackInfoReturnable<String> cir, @Local StringBuilder stringBuilder) {
        // Setting the return value at the method_1562 call ends the method there, so whatever the
        // original would append after that call is skipped.
        cir.setReturnValue(stringBuilder.append(" - MCSR Ranked").toString());
    }
    
	@Inject(method = "method_29602", at = @At("RETURN"))
    private static void onInitProperties(class_5318.class_5319 modifiable, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 modifiable2, class_3300 resourceManager, class_5359 dataPackSettings, CallbackInfoReturnable<class_5219> cir) {
    	// Every value returned by method_29602 gets the "pelbebex" key set to true.
    	cir.getReturnValue().method_24285("pelbebex", true);
    }
	
	@Override
	public void ranked$addRenderTask(Runnable renderTask) {
		// Only enqueues the task on the client's own queue and runs nothing itself.
		this.field_17404.add(renderTask);
	}
	
	@Override
	public void ranked$resetWorldCache() {
		// Resets or clears five shadowed members in this order, then passes null to method_18097.
		this.field_1722.method_4642();
		this.field_1705.method_1747();
		this.field_1699 = null;
		this.field_1759 = false;
		this.field_16762.method_16688();
		this.method_18097(null);
	}
	
	@Shadow protected abstract void method_18097(@Nullable class_638 world);
	@Unique private int scheduleTicks = 0;
	/**
	 * Starting at (0, 0), the first inactivity check with the cursor anywhere else counts as
	 * movement.
	 */
	@Unique private class_3545<Double, Double> lastCursorPos = new class_3545<>(0D, 0D);

    @WrapOperation(method = "method_1496", at = @At(value = "FIELD", target = "Lnet/minecraft/class_310;field_1759:Z", opcode = Opcodes.GETFIELD))
    public boolean onCheckIntegratedServer(class_310 instance, Operation<Boolean> original) {
        // While WorldCreator is running, the read of field_1759 inside method_1496 becomes whether
        // it has a current server; otherwise the original read is used.
        if(WorldCreator.getInstance().isRunning()) {
            return WorldCreator.getInstance().getCurrentServer() != null;
        }
        return original.call(instance);
    }
}
