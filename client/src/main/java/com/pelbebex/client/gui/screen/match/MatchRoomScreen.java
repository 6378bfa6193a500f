/*
 * Runs the lobby of a private room as one paged screen: page 0 shows queue progress, page 1 the
 * room with its members, chat and start or ready controls, and pages 2 to 11 the option tabs
 * (options, rules, misc, category, join requests, seeds, presets with an export sub-page 9, game
 * mode and bot). makeQueue or the constructor sets the static CURRENT_STATUS, and method_25426
 * emits the queue request when that status is NONE before it builds every page. The tick and
 * render passes then switch pages as the shared OnlineMatch held by PelbeBexClient appears, or as
 * the local player loses the right to manage it. Option pages edit that match's MatchOption in
 * place, and closeOption sends the whole option as one p$edit_room message when it differs from
 * the copy taken as the options page opened. The static handlers from initListener update the same
 * match from socket messages and forward join-request events to the matchRequestWidget of an open
 * MatchRoomScreen.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.FreeSizeTexturedButtonWidget;
import com.pelbebex.client.gui.widget.IntFieldWidget;
import com.pelbebex.client.gui.widget.MatchCategoryListWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.gui.widget.MatchOptionListWidget;
import com.pelbebex.client.gui.widget.MatchPresetListWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.gui.widget.TimeFormatFieldWidget;
import com.pelbebex.client.info.BotDifficulty;
import com.pelbebex.client.info.match.BastionSeedType;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.info.match.online.gamemode.MostPercentGameMode;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.queui.gui.overlay.TooltipOverlay;
import com.pelbebex.queui.gui.widget.QueUIToggleButtonWidget;
import com.pelbebex.queui.type.AlignmentDirection;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * Pages are keyed by number: 0 loading, 1 room, 2 options, 3 rule flags, 4 misc, 5 category, 6
 * join requests, 7 seeds, 8 presets, 9 preset export, 10 game mode, 11 bot. Each init method
 * attaches its widgets to those numbers through getPagination(). getOnlineMatch() may still be
 * empty when the pages are built, so most pages register a page-change listener that reloads
 * widget values from the live match.
 */
@SuppressWarnings("ConstantConditions")
public class MatchRoomScreen extends RankedScreen {

    /**
     * Static so the socket handlers in initListener, which have no screen instance, can change it.
     * The usual path is NONE, then FINDING once method_25426 emits p$queue, then WAITING when
     * p$pending arrives before a match exists, then IDLE once method_25393 first pushes a player
     * list. cancelLoading puts it back to NONE only from FINDING. Because it is shared, building
     * any new MatchRoomScreen overwrites it for every screen. Its lowercased name is also the
     * suffix of the room message key in getRoomMessage.
     */
    private static Status CURRENT_STATUS = Status.NONE;
    /**
     * Sent as the second argument of p$queue. The code does not read it anywhere else.
     */
    private final String targetMatchCode;
    private MatchRoomMemberListWidget memberListWidget;
    /**
     * The same button objects are added to every option page (2 through 11, with presets on both 8
     * and 9). initTabButtons must therefore fill this list before the other init methods loop over
     * it, which is why method_25426 calls it first. The list is cleared at the start of
     * initTabButtons so that a second init does not add the buttons twice.
     */
    private final List<class_4185> tabButtons = Lists.newArrayList();
    private boolean matchCodeVisible = false;
    /**
     * Player count last handed to memberListWidget. It starts at 0, so the first tick that sees a
     * non-empty player list always triggers a refresh.
     */
    private int currentMemberCount = 0;
    /**
     * Set once p$leave has been sent. The page 1 pre-render pass then keeps the leave button
     * inactive, so a second leave request cannot go out while the first is pending.
     */
    private boolean tryLeaveRoom = false;
    /**
     * Assigned in initJoinRequestPage. The m$request handlers, the page 1 render and method_25393
     * all read it, so it must exist before any of them runs on this instance.
     */
    private MatchJoinRequestListWidget matchRequestWidget;
    private FreeSizeButtonWidget requestModeToggleButton;
    private FreeSizeButtonWidget requestAcceptAllButton;
    private MatchPresetListWidget presetListWidget;
    /**
     * Countdown decremented once per method_25393 call. It starts at 1, so the first tick after
     * init sets the request-mode button's state from the permission check. Toggling the mode or
     * accepting all requests sets it to 60. While it is above zero, the accept-all button stays
     * inactive, and the toggle button is re-enabled only when the count reaches 0.
     */
    private int lastToggleRequestMode = 1;
    /**
     * Time of the last delete press. A second press within 3000 ms of it deletes the selected
     * preset.
     */
    private long lastPresetDeleteTime = 0;
    /**
     * Time of the host's first leave press. A second press within 3000 ms actually leaves.
     */
    private long lastLeaveTime = 0;
    /**
     * Time the ready state was last toggled. The ready button stays inactive for 2000 ms
     * afterwards.
     */
    private long lastReadyToggleTime = 0;

    /**
     * Copy of the match option taken when the options button is pressed. closeOption compares the
     * live option with it through equals and sends nothing when they match.
     */
    private MatchOption prevMatchOption = null;

    /**
     * Entry point that opens the room screen with rejoin false, so its init will queue. Spectators
     * first go through WarningScreen.check with a condition that the maximum memory is below 4096
     * MB. Its callback opens the room when the warning is accepted and goes back to parent
     * otherwise. When check returns false, the room is opened right here instead. Non-spectators
     * skip the check entirely.
     */
    public static void makeQueue(class_310 client, class_437 parent, String targetMatchCode) {
        boolean mustWarn = PelbeBexClient.LOCAL_PLAYER.isSpectator();
        if (mustWarn) {
            boolean result = WarningScreen.check(
                    () -> ClientUtils.getMaxMemoryMB() < 4096,
                    accepted -> {
                        if (accepted) client.method_1507(new MatchRoomScreen(parent, targetMatchCode, false));
                        else client.method_1507(parent);
                    },
                    new class_2588("projectelo.warning.not_enough_memory", 4096)
            );
            if (!result) client.method_1507(new MatchRoomScreen(parent, targetMatchCode, false));
        } else {
            client.method_1507(new MatchRoomScreen(parent, targetMatchCode, false));
        }
    }

    /**
     * With rejoin true the status starts at IDLE, so method_25426 sends no p$queue for a room the
     * client is already in. Otherwise it starts at NONE and init queues. Both branches overwrite
     * the static status shared by all instances.
     */
    public MatchRoomScreen(class_437 parent, String targetMatchCode, boolean rejoin) {
        super(parent, new class_2588("projectelo.title.match_room"));
        this.targetMatchCode = targetMatchCode;
        CURRENT_STATUS = rejoin ? Status.IDLE : Status.NONE;
    }

    /**
     * Registers the client's socket handlers for room messages. Each handler works on the match
     * from PelbeBexClient.getOnlineMatch() and does nothing to it while that is empty. The
     * join-request handlers also push the change to an open MatchRoomScreen, because a screen that
     * is closed picks pending players up later in the page 6 pre-render pass.
     */
    public static void initListener() {
        // Any option update from the server replaces the local MatchOption built from the payload
        // and then clears every player's ready mark. If the local player was ready, a toast first
        // tells them that the ready state was reset. The ready state therefore never survives an
        // option change.
        SocketInstance.on("m$update", payload -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            onlineMatch.setOption(new MatchOption(payload));

            if (onlineMatch.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER)) {
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.ready_reset")));
            }
            onlineMatch.clearPlayerReady();
        }));
        // Moves to WAITING only while no match exists yet. A pending packet for a client that
        // already has a match is logged and ignored, so it cannot pull an open room back to the
        // loading message.
        SocketInstance.on("p$pending", payload -> {
            if (!PelbeBexClient.getOnlineMatch().isPresent()) {
                CURRENT_STATUS = Status.WAITING;
            } else {
                PelbeBexClient.LOGGER.warn("Received pending packet but client is already in a match. Ignoring.");
            }
        });
        // The payload carries one string, which OnlinePlayer.of turns into the requesting player.
        // That player is added to the match's pending list. The screen check uses the object in
        // field_1755 of method_1551(), and the widget is updated only when that object is a
        // MatchRoomScreen.
        SocketInstance.on("m$request", payload -> {
            OnlinePlayer player = OnlinePlayer.of(payload.getNextString());
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.getPendingPlayers().add(player);
            });
            if (class_310.method_1551().field_1755 instanceof MatchRoomScreen) {
                MatchRoomScreen matchRoomScreen = (MatchRoomScreen) class_310.method_1551().field_1755;
                MatchJoinRequestListWidget reqListWidget = matchRoomScreen.matchRequestWidget;
                reqListWidget.onReceivedRequest(player);
            }
        });
        // Payload order is a UUID string, then an integer used as an index into
        // JoinRequestRemoval.values(). An index outside that array throws before anything is
        // removed. The loop removes the first pending player with that UUID, and the return leaves
        // only the lambda, which also stops the iteration right after the list is modified.
        SocketInstance.on("m$request_update", payload -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            JoinRequestRemoval reason = JoinRequestRemoval.values()[payload.getNextInteger()];
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer pendingPlayer : onlineMatch.getPendingPlayers()) {
                    if (pendingPlayer.getUUID().equals(uuid)) {
                        onlineMatch.getPendingPlayers().remove(pendingPlayer);
                        return;
                    }
                }
            });
            if (class_310.method_1551().field_1755 instanceof MatchRoomScreen) {
                MatchRoomScreen matchRoomScreen = (MatchRoomScreen) class_310.method_1551().field_1755;
                MatchJoinRequestListWidget reqListWidget = matchRoomScreen.matchRequestWidget;
                reqListWidget.onRemovedRequest(uuid, reason);
            }
        });
        // The first string holds UUIDs joined by ';', for example "a;b" gives two entries,
        // followed by one removal reason for all of them. Each UUID is removed from the pending
        // list, and the inner loop walks a copy so that removing from the real list mid-loop
        // cannot break the iteration. Every pending entry matching a UUID is removed, duplicates
        // included.
        SocketInstance.on("m$request_update_all", payload -> {
            List<UUID> uuids = Lists.newArrayList();
            for (String s : payload.getNextString().split(";")) {
                uuids.add(UUIDUtils.fromString(s));
            }
            JoinRequestRemoval reason = JoinRequestRemoval.values()[payload.getNextInteger()];
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (UUID uuid : uuids) {
                    for (OnlinePlayer pendingPlayer : Lists.newArrayList(onlineMatch.getPendingPlayers())) {
                        if (pendingPlayer.getUUID().equals(uuid)) {
                            onlineMatch.getPendingPlayers().remove(pendingPlayer);
                        }
                    }
                }
            });
            if (class_310.method_1551().field_1755 instanceof MatchRoomScreen) {
                MatchRoomScreen matchRoomScreen = (MatchRoomScreen) class_310.method_1551().field_1755;
                MatchJoinRequestListWidget reqListWidget = matchRoomScreen.matchRequestWidget;
                reqListWidget.onRemovedAllRequest(uuids, reason);
            }
        });
        // The payload is a JSON object keyed by player nickname. Each match player whose nickname
        // appears as a key gets that value stored through its setter, and players without a key
        // keep their previous value.
        SocketInstance.on("m$twitch_list", payload -> {
            JsonObject jsonObject = new JsonParser().parse(payload.getNextString()).getAsJsonObject();
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                for (OnlinePlayer player : onlineMatch.getPlayers()) {
                    if (jsonObject.has(player.getNickname())) {
                        player.setTwitchId(jsonObject.get(player.getNickname()).getAsString());
                    }
                }
            });
        });
    }

    /**
     * Status is handled before any page is built, so a screen that was constructed with rejoin
     * false queues exactly once. Setting FINDING before the emit means a later init on the same
     * status does not queue again. After that the pages are built in order: tab buttons first,
     * because pages 2 to 11 copy them, and the join request page before any tick or render reads
     * matchRequestWidget.
     */
    @Override
    protected void method_25426() {
        if (field_22787 != null) field_22787.field_1774.method_1462(true);
        if (CURRENT_STATUS == Status.NONE) {
            CURRENT_STATUS = Status.FINDING;
            // p$queue carries the PRIVATE match type id, the target room code and the flag value
            // from RankedOptions.
            SocketInstance.getInstance().emit("p$queue", MatchType.PRIVATE.getID(), targetMatchCode, RankedOptions.getQueueFlag().getFlagValue());
        }
        getPagination().setAlwaysVisibleSelects(false);

        initLoadingPage();
        initTabButtons();
        initMemberListPage();
        initOptionsPage();
        initFlagsPage();
        initMiscPage();
        initCategoryPage();
        initJoinRequestPage();
        initSeedPage();
        initPresetPage();
        initGameModePage();
        initBotPage();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The base handler runs first and its result is returned whatever the Escape branches
        // below do.
        boolean result = super.method_25404(keyCode, scanCode, modifiers);
        // On option pages (2 and up) Escape saves and returns to the member list; on the loading
        // page it cancels the queue.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && getPagination().getCurrentPage() >= 2) closeOption();
        else if (keyCode == GLFW.GLFW_KEY_ESCAPE && getPagination().getCurrentPage() == 0) cancelLoading();
        return result;
    }

    /**
     * Builds one seed input, 32 being the value passed to method_1880. The field receives the
     * shared group list in its constructor and is then appended to that same list, so the four
     * seed fields of page 7 end up in one list.
     */
    private class_342 createSeedField(int x, int y, int width, List<class_342> group) {
        class_342 field = new MatchRoomSeedField(this.field_22793, x, y, width, this.field_22793.field_2000 + 5, class_2585.field_24366, group);
        field.method_1880(32);
        group.add(field);
        return field;
    }

    /**
     * Returns to the room page first, even when no match exists. It then sends the whole option
     * only when it differs from prevMatchOption. Seed strings are converted with
     * ClientUtils.getSeedFromString and sent as decimal strings, and unset seeds stay null. The
     * server reads these arguments by position, so their order must not change.
     */
    private void closeOption() {
        getPagination().setPage(1);
        PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.getOption().equals(prevMatchOption)) return;
            String overworldSeed = onlineMatch.getOption().getOverworldSeed();
            String netherSeed = onlineMatch.getOption().getNetherSeed();
            String theEndSeed = onlineMatch.getOption().getTheEndSeed();
            String rngSeed = onlineMatch.getOption().getRNGSeed();

            // Two flag words go out as indexes 0 and 1 of the flag. The game mode goes out as
            // "type:data" built from getType and toDataString. The bot level is sent as -1 when
            // fake players are off, so a disabled bot never carries a stale difficulty.
            SocketInstance.getInstance().emit("p$edit_room",
                    overworldSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(overworldSeed)),
                    netherSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(netherSeed)),
                    theEndSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(theEndSeed)),
                    rngSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(rngSeed)),
                    onlineMatch.getOption().getFlag().getFlagValue(0),
                    onlineMatch.getOption().getFlag().getFlagValue(1),
                    onlineMatch.getOption().getCategory().getID(),
                    onlineMatch.getOption().getCommand(),
                    onlineMatch.getOption().getRoomName(),
                    onlineMatch.getOption().getWaitingImageUrl(),
                    onlineMatch.getOption().getManualMaxPlayers(),
                    onlineMatch.getOption().getVoteCount(),
                    onlineMatch.getOption().getCompletions(),
                    onlineMatch.getOption().getTimeLimit(),
                    onlineMatch.getOption().getTimeAttack(),
                    onlineMatch.getOption().getLowerNodeHeight(),
                    onlineMatch.getOption().getSeedType().getFlagValue(),
                    onlineMatch.getOption().getBastionType().getFlagValue(),
                    String.format("%s:%s", onlineMatch.getOption().getGameMode().getType(), onlineMatch.getOption().getGameMode().toDataString()),
                    onlineMatch.getOption().isAvailableFakePlayer() ? onlineMatch.getOption().getFakePlayerLevel().getLevel() : -1,
                    onlineMatch.getOption().getSlowmodeTime()
            );
        });
    }

    /**
     * Answers false for every state of this screen, while Escape handling for its pages lives in
     * method_25404.
     */
    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Two redirects run before drawing. A loading page is left for the room page once a match
     * exists, and an option page (above 1) is left for page 0 when the local player cannot manage
     * the match. For example, a player who loses management on page 3 is sent to 0 in this frame
     * and to 1 in the next frame, because the first check comes before the second.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (PelbeBexClient.getOnlineMatch().isPresent() && getPagination().getCurrentPage() == 0) {
            getPagination().setPage(1);
        }
        if (getPagination().getCurrentPage() > 1 &&
                PelbeBexClient.getOnlineMatch().map(match -> !match.canManage()).orElse(false)) {
            getPagination().setPage(0);
        }

        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Does nothing until a match exists. The member list is rebuilt when the player count changed,
     * when the widget's entry count disagrees with the list, or when the match's update flag is
     * set, and that flag is cleared afterwards. Rebuilding is also where the status becomes IDLE,
     * so the loading message ends once a player list has arrived.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        if (!PelbeBexClient.getOnlineMatch().isPresent()) return;

        if (memberListWidget != null) {
            OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
            List<OnlinePlayer> players = match.getPlayers();
            if (currentMemberCount != players.size() || players.size() != memberListWidget.getEntryCount() || match.markAsUpdate()) {
                currentMemberCount = players.size();
                memberListWidget.updatePlayerList(players);
                match.markAsUpdate(false);
                CURRENT_STATUS = Status.IDLE;
            }
        }

        // The decrement only happens while the count is positive, so the button state is
        // recomputed once, exactly on the tick the countdown reaches 0, and after that the count
        // stays at 0.
        if (lastToggleRequestMode > 0 && --lastToggleRequestMode == 0) {
            requestModeToggleButton.field_22763 = PelbeBexClient.getOnlineMatch()
                    .get().checkPermission(PlayerPermission::isJoinRequest, false);
        }
        // The label is rebuilt on every tick from the widget's child count. For example, three
        // listed requests give the key's argument 3. The button is usable only with join-request
        // permission, a finished countdown and at least one listed request.
        requestAcceptAllButton.method_25355(new class_2588("projectelo.button.accept_all_requests", matchRequestWidget.method_25396().size()));
        requestAcceptAllButton.field_22763 = PelbeBexClient.getOnlineMatch()
                .get().checkPermission(PlayerPermission::isJoinRequest, false)
                && lastToggleRequestMode == 0 && !matchRequestWidget.method_25396().isEmpty();
    }

    /**
     * Draws the page title at y 8 centred on x. It uses the match display name when a match
     * exists, and the localized PRIVATE match type name otherwise, which covers the loading page
     * before the room is known.
     */
    public void drawTitleText(class_4587 matrices, int x) {
        method_27534(matrices, this.field_22793,
                new class_2588("projectelo.text.match_room", PelbeBexClient.getOnlineMatch()
                        .map(onlineMatch -> onlineMatch.getDisplayName().getString())
                        .orElse(class_1074.method_4662(MatchType.PRIVATE.getKey()))), x, 8, 0xFFFFFF);
    }

    /**
     * The cancel button starts hidden, and the page 0 render shows it only while the status is
     * WAITING or FINDING. Pressing it disables it first, so repeated clicks cannot send several
     * cancel messages. The room message sits 6 px above the vertical centre with the loading
     * animation 5 px below it.
     */
    public void initLoadingPage() {
        class_4185 cancelButton = new class_4185(this.field_22789 / 2 - 75, this.field_22790 / 2 + 60, 150, 20, RankedScreenTexts.CANCEL.text(), (buttonWidget) -> {
            buttonWidget.field_22763 = false;
            cancelLoading();
        });
        cancelButton.field_22764 = false;
        getPagination().addElement(0, cancelButton);

        getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> {
            method_27534(matrices, this.field_22793, this.getRoomMessage(), this.field_22789 / 2, this.field_22790 / 2 - 6, 0xFFFFFF);
            this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
            drawTitleText(matrices, this.field_22789 / 2);
            cancelButton.field_22764 = CURRENT_STATUS == Status.WAITING || CURRENT_STATUS == Status.FINDING;
        });
    }

    /**
     * From FINDING the client leaves the queue itself: it emits p$leave, resets online play,
     * returns the status to NONE and opens the main screen. From any other status it sends
     * p$req_cancel and stays on this screen, so what follows depends on the server's reply. Escape
     * on page 0 also calls this while the cancel button is hidden.
     */
    private void cancelLoading() {
        if (CURRENT_STATUS == Status.FINDING) {
            SocketInstance.getInstance().emit("p$leave");
            PelbeBexClient.resetOnlinePlay();
            CURRENT_STATUS = Status.NONE;
            this.openScreen(RankedMainScreen.create());
        } else {
            SocketInstance.getInstance().emit("p$req_cancel");
        }
    }

    /**
     * The tabs form an 80 px wide column at x 0, with each button 26 px below the previous one:
     * options at 0, rules 26, misc 52, category 78, seed 104, game mode 130, bot 156 and presets
     * 182. Done sits at the bottom edge. The preset tab is registered for both pages 8 and 9, so
     * it stays linked while the export sub-page is open. Done is registered for no page and runs
     * closeOption.
     */
    private void initTabButtons() {
        tabButtons.clear();
        FreeSizeButtonWidget optionsButton = new FreeSizeButtonWidget(0, 0, 80, 26, new class_2588("projectelo.button.options"), (buttonWidget) ->
                getPagination().setPage(2));
        tabButtons.add(optionsButton);
        getPagination().setPageSelectButton(2, optionsButton);

        FreeSizeButtonWidget rulesButton = new FreeSizeButtonWidget(0, 26, 80, 26, new class_2588("projectelo.button.rules"), (buttonWidget) ->
                getPagination().setPage(3));
        tabButtons.add(rulesButton);
        getPagination().setPageSelectButton(3, rulesButton);

        FreeSizeButtonWidget miscButton = new FreeSizeButtonWidget(0, 52, 80, 26, RankedScreenTexts.MISC.text(), (buttonWidget) ->
                getPagination().setPage(4));
        tabButtons.add(miscButton);
        getPagination().setPageSelectButton(4, miscButton);

        FreeSizeButtonWidget categoryButton = new FreeSizeButtonWidget(0, 78, 80, 26, new class_2588("projectelo.button.category"), (buttonWidget) ->
                getPagination().setPage(5));
        tabButtons.add(categoryButton);
        getPagination().setPageSelectButton(5, categoryButton);

        FreeSizeButtonWidget seedTabButton = new FreeSizeButtonWidget(0, 104, 80, 26, new class_2588("projectelo.text.match.seed"), (buttonWidget) ->
                getPagination().setPage(7));
        tabButtons.add(seedTabButton);
        getPagination().setPageSelectButton(7, seedTabButton);

        FreeSizeButtonWidget presetButton = new FreeSizeButtonWidget(0, 182, 80, 26, new class_2588("projectelo.button.preset"), (buttonWidget) ->
                getPagination().setPage(8));
        tabButtons.add(presetButton);
        getPagination().setPageSelectButton(8, presetButton);
        getPagination().setPageSelectButton(9, presetButton);

        FreeSizeButtonWidget gameModeButton = new FreeSizeButtonWidget(0, 130, 80, 26, new class_2588("projectelo.button.gameMode"), (buttonWidget) ->
                getPagination().setPage(10));
        tabButtons.add(gameModeButton);
        getPagination().setPageSelectButton(10, gameModeButton);

        FreeSizeButtonWidget botButton = new FreeSizeButtonWidget(0, 156, 80, 26, new class_2588("projectelo.button.bot"), (buttonWidget) ->
                getPagination().setPage(11));
        tabButtons.add(botButton);
        getPagination().setPageSelectButton(11, botButton);

        FreeSizeButtonWidget closeButton = new FreeSizeButtonWidget(0, this.field_22790 - 26, 80, 26, RankedScreenTexts.DONE.text(), (buttonWidget) ->
                this.closeOption());
        tabButtons.add(closeButton);
    }

    /**
     * Builds page 1. Its buttons are created with safe defaults (start, option and ready inactive,
     * ready and join-request hidden), and the page 1 pre-render pass sets their real state every
     * frame from the match and the player's role.
     */
    public void initMemberListPage() {
        memberListWidget = new MatchRoomMemberListWidget(this.field_22787, this, null);
        getPagination().addElement(1, memberListWidget);

        // A 20 px square with no label, whose icon is painted by the chat widget's render below.
        // Pressing it flips the room's chat-disabled flag on the local match. The tooltip appears
        // only when the local player has not disabled chat for themself.
        class_4185 chatDisableButton = new FreeSizeButtonWidget(9, this.field_22790 - 55, 20, 20, class_2585.field_24366, (buttonWidget) -> {
            PelbeBexClient.getOnlineMatch().ifPresent(match -> match.setChatDisabled(!match.isChatDisabled()));
        }, (buttonWidget, matrices, mouseX, mouseY) -> {
            if (!PelbeBexClient.LOCAL_PLAYER.isChatDisabled()) {
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.chat_disabled_room").method_27693(": ").method_10852(PelbeBexClient.getOnlineMatch().map(OnlineMatch::isChatDisabled).orElse(false) ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text())).build(this));
            }
        });

        getPagination().addElement(1, chatDisableButton);

        // Width is 70% of half the screen width, truncated. For example, a 480 px wide screen
        // gives (int)(240 * 0.7) = 168 px.
        MatchChatWidget matchChatWidget = new MatchChatWidget(this.field_22793, 10, this.field_22790 - 27, (int) (this.field_22789 / 2.0 * 0.7), this) {
            @Override
            public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
                // Each frame passes the room's chat state to method_1888, and while chat is off,
                // the typed text is wiped every frame. Once the local player's own chat is
                // disabled, the toggle button is turned off here and no code on this screen turns
                // it back on.
                boolean editable = !PelbeBexClient.getOnlineMatch().map(OnlineMatch::isChatDisabled).orElse(false);
                method_1888(editable);
                if (!editable) method_1852("");
                if (PelbeBexClient.LOCAL_PLAYER.isChatDisabled()) chatDisableButton.field_22763 = false;

                // chat toggle icon, greyed out while the toggle is unavailable
                class_310.method_1551().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                RenderSystem.pushMatrix();
                // The icon is tinted to half brightness while the toggle is inactive, and the
                // colour is reset to white right after drawing so later draws in the frame are not
                // tinted. The texture column is 32 when chat is editable and 48 when it is not.
                if (!chatDisableButton.field_22763) RenderSystem.color3f(0.5f, 0.5f, 0.5f);
                method_25293(matrices, chatDisableButton.field_22760 + 2, chatDisableButton.field_22761 + 2, 16, 16, editable ? 32 : 48, 0, 16, 16, 128, 128);
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.popMatrix();

                super.method_25394(matrices, mouseX, mouseY, delta);
            }
        };

        this.method_20085(matchChatWidget);
        this.getPagination().addElement(1, matchChatWidget);

        // Captured once when the page is built, so clicks within 500 ms of building the page are
        // ignored.
        long leaveButtonCooldown = System.currentTimeMillis();
        class_4185 leaveButton = new class_4185(this.field_22789 - 130, this.field_22790 - 30, 120, 20, new class_2588("projectelo.button.leave_room"), (buttonWidget) -> {
            if (System.currentTimeMillis() - leaveButtonCooldown < 500) return;

            // the host has to click twice within 3 seconds to leave
            if (System.currentTimeMillis() - lastLeaveTime < 3000 || !PelbeBexClient.getOnlineMatch().map(OnlineMatch::isHost).orElse(false)) {
                // Non-hosts leave on the first press. A host's first press only records the time,
                // and a second press within 3000 ms leaves. For example, presses at 0 and 2000 ms
                // leave, while presses at 0 and 4000 ms only move the recorded time. Sending
                // p$leave also sets tryLeaveRoom, which keeps the button inactive from then on.
                buttonWidget.field_22763 = false;
                this.tryLeaveRoom = true;
                SocketInstance.getInstance().emit("p$leave");
            } else {
                this.lastLeaveTime = System.currentTimeMillis();
            }
        }, (buttonWidget, matrices, mouseX, mouseY) -> {
            // Shows the click-again hint only while a host press is within its 3000 ms window.
            if (System.currentTimeMillis() - lastLeaveTime < 3000) {
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.confirm_leave_click_twice")).build(this));
            }
        });
        this.getPagination().addElement(1, leaveButton);
        // Shares its row with the option button at 58 px wide. A manager's press switches off
        // every entry of field_22791 before p$start is sent. The page 1 pre-render pass recomputes
        // start, option, ready and leave on the next frame.
        class_4185 startButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.start"), b -> {
            if (PelbeBexClient.getOnlineMatch().map(OnlineMatch::canManage).orElse(false)) {
                this.field_22791.forEach(button -> button.field_22763 = false);
                SocketInstance.getInstance().emit("p$start");
            }
        });
        startButton.field_22763 = false;
        this.getPagination().addElement(1, startButton);
        // The snapshot must be a copy. The option pages edit the live option, and a shared
        // reference would always compare equal in closeOption, so no edit would ever be sent.
        class_4185 optionButton = new class_4185(this.field_22789 - 68, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.options"), b -> {
            this.getPagination().setPage(2);
            prevMatchOption = PelbeBexClient.getOnlineMatch().map(match -> match.getOption().copy()).orElse(null);
        });
        optionButton.field_22763 = false;
        this.getPagination().addElement(1, optionButton);
        // Sits on the same spot as start and option, and the pre-render pass shows it only to
        // non-managers in rooms with the ready-toggle flag. The local ready mark is flipped first,
        // and the new value is what p$ready carries. The recorded time then locks the button for
        // 2000 ms.
        class_4185 readyButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 120, 20, new class_2588("projectelo.button.ready"), b -> {
            if (!PelbeBexClient.getOnlineMatch().map(OnlineMatch::canManage).orElse(false)) {
                OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
                match.setPlayerReady(PelbeBexClient.LOCAL_PLAYER, !match.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER));
                SocketInstance.getInstance().emit("p$ready", match.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER));
                this.lastReadyToggleTime = System.currentTimeMillis();
            }
        });
        readyButton.field_22763 = false;
        readyButton.field_22764 = false;
        this.getPagination().addElement(1, readyButton);

        // Hands the room code to field_1774.method_1455 and shows a toast, and does nothing while
        // no match or code exists.
        class_4185 copyMatchCodeButton = new class_4185(this.field_22789 / 2 - 42, 28, 40, 20, new class_2588("projectelo.button.copy"), button -> {
            String matchCode = PelbeBexClient.getOnlineMatch().map(OnlineMatch::getCode).orElse(null);
            if (this.field_22787 != null && matchCode != null) {
                this.field_22787.field_1774.method_1455(matchCode);
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_match_code")));
            }
        }, (buttonWidget, matrices, mouseX, mouseY) ->
                this.method_25424(matrices, new class_2588("projectelo.tooltip.copy_match_code"), mouseX, mouseY));
        this.getPagination().addElement(1, copyMatchCodeButton);
        // Only flips visibility while a match exists. The page 1 render then shows the code or a
        // hidden placeholder.
        class_4185 toggleMatchCodeButton = new class_4185(this.field_22789 / 2 + 2, 28, 40, 20, new class_2588("projectelo.button.toggle"), button -> {
            if (PelbeBexClient.getOnlineMatch().isPresent()) matchCodeVisible = !matchCodeVisible;
        }, (buttonWidget, matrices, mouseX, mouseY) ->
                this.method_25424(matrices, new class_2588("projectelo.tooltip.toggle_match_code_visibility"), mouseX, mouseY));
        this.getPagination().addElement(1, toggleMatchCodeButton);
        // A small textured button 20 px left of and 4 px below the copy button that opens the join
        // request page. It stays hidden until the pre-render pass shows it to managers outside the
        // preparing state.
        FreeSizeTexturedButtonWidget joinRequestButton = new FreeSizeTexturedButtonWidget(copyMatchCodeButton.field_22760 - 20, copyMatchCodeButton.field_22761 + 4,
                15, 12, 182, 24, 15, 12, class_339.field_22757, 256, 256, button -> getPagination().setPage(6),
                (buttonWidget, matrices, mouseX, mouseY) -> addOverlay(
                        new TooltipOverlay.Builder().setText(new class_2588("projectelo.title.pending_join_requests")).build(this))
        );
        this.getPagination().addElement(1, joinRequestButton);
        joinRequestButton.setHoveredOffset(-16, 0);
        joinRequestButton.field_22764 = false;

        // Placed 5 px right of the toggle button. Its tooltip shows the replay limits: the minimum
        // and maximum come from the player's permissions, and the count excludes spectators. Each
        // condition line takes the first formatting when it holds and the second otherwise. For
        // example, a minimum of 2, a maximum of 8 and 5 players satisfy both lines.
        FreeSizeTexturedButtonWidget replayIndicator = new FreeSizeTexturedButtonWidget(toggleMatchCodeButton.field_22760 + toggleMatchCodeButton.method_25368() + 5,
                toggleMatchCodeButton.field_22761 + 3, 15, 15, 182, 24, 0, 0, class_339.field_22757, 256, 256,
                (button) -> class_156.method_668().method_670("https://shop.example/store"),
                ((buttonWidget, matrices, mouseX, mouseY) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    int minReplayLimit = onlineMatch.checkPermission(PlayerPermission::getMinPrivateRoomReplayLimit, 2);
                    int maxReplayLimit = onlineMatch.checkPermission(PlayerPermission::getMaxPrivateRoomReplayLimit, 0);
                    int playerCount = onlineMatch.getPlayersExcludeSpectator().size();
                    List<class_2561> list = Lists.newArrayList(
                            new class_2588("projectelo.tooltip.private_room_replay"),
                            new class_2585("- ").method_10852(new class_2588("projectelo.tooltip.players_at_least", minReplayLimit, playerCount))
                                    .method_27692(playerCount >= minReplayLimit ? class_124.field_1060 : class_124.field_1061),
                            new class_2585("- ").method_10852(new class_2588("projectelo.tooltip.players_limit", maxReplayLimit, playerCount))
                                    .method_27692(maxReplayLimit >= playerCount ? class_124.field_1060 : class_124.field_1061),
                            new class_2588("projectelo.tooltip.check_store_page").method_27692(class_124.field_1054));
                    addOverlay(new TooltipOverlay.Builder().setTexts(list).build(this));
                })));

        this.getPagination().addElement(1, replayIndicator);

        // Only draws while a match exists. The "!" mark over the join-request button appears when
        // the widget reports a new request. Hosts see the replay indicator drawn from texture
        // column 192 when the player count lies within both limits and from 224 otherwise, by the
        // same test as the tooltip.
        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (matchRequestWidget.hasNewRequest()) {
                RenderUtils.drawOutlineText(this.field_22793, matrices, new class_2585("!").method_27695(class_124.field_1067, class_124.field_1054),
                        joinRequestButton.field_22760, joinRequestButton.field_22761);
            }
            if (onlineMatch.isHost()) {
                int minReplayLimit = onlineMatch.checkPermission(PlayerPermission::getMinPrivateRoomReplayLimit, 2);
                int maxReplayLimit = onlineMatch.checkPermission(PlayerPermission::getMaxPrivateRoomReplayLimit, 0);
                int playerCount = onlineMatch.getPlayersExcludeSpectator().size();
                boolean isActivated = maxReplayLimit >= playerCount && playerCount >= minReplayLimit;
                this.getClient().method_1531().method_22813(class_339.field_22757);

                method_25290(matrices, replayIndicator.field_22760, replayIndicator.field_22761, (isActivated ? 192 : 224), 0f, 15, 15, 256, 256);
            }
            // The info line is built by putting each part in front of the previous text, so the
            // final order reads completions, then time limit, then room code.
            String matchCode = onlineMatch.getCode();
            class_5250 matchCodeText = new class_2585(matchCodeVisible ? matchCode
                    : ("<" + class_1074.method_4662("projectelo.button.hidden") + ">")).method_27692(class_124.field_1073);
            matchCodeText = new class_2588("projectelo.text.match_code").method_10852(matchCodeText);
            if (onlineMatch.getOption().getTimeLimit() > 0 || onlineMatch.getOption().getTimeAttack() > 0) {
                class_5250 timeLimitText = new class_2585("");
                if (onlineMatch.getOption().getTimeLimit() > 0) {
                    // Limit and time attack are stored in seconds and passed to the formatter in
                    // milliseconds. Everything from the first '.' on is dropped, and time attack
                    // follows after a '+'.
                    timeLimitText.method_27693(InGameTimerUtils.timeToStringFormat(onlineMatch.getOption().getTimeLimit() * 1000L).split("\\.")[0]);
                }
                if (onlineMatch.getOption().getTimeAttack() > 0) {
                    timeLimitText.method_27693("+" + InGameTimerUtils.timeToStringFormat(onlineMatch.getOption().getTimeAttack() * 1000L).split("\\.")[0]);
                }
                matchCodeText = new class_2588("projectelo.text.match_time_limit").method_27693(": ")
                        .method_10852(timeLimitText.method_27692(class_124.field_1054)).method_27693(" | ")
                        .method_10852(matchCodeText);
            }
            // The shown completion count is capped at the non-spectator count. For example, 5
            // completions in a room with 3 players display 3.
            if (onlineMatch.getOption().getCompletions() > 0) {
                matchCodeText = new class_2588("projectelo.text.completions").method_27693(": ")
                        .method_10852(new class_2585(String.valueOf(Math.min(onlineMatch.getOption().getCompletions(),
                                onlineMatch.getPlayersExcludeSpectator().size()))).method_27692(class_124.field_1054))
                        .method_27693(" | ").method_10852(matchCodeText);
            }
            method_27534(matrices, this.field_22793, matchCodeText, this.field_22789 / 2, 17, 0xFFFFFF);
            // Managers outside the preparing state get the counters. In ready-toggle rooms the
            // ready line counts only non-spectators who cannot manage. For example, 4 players with
            // 1 manager and 2 of the rest ready show 2/3. Other rooms show the loading animation
            // there instead.
            if (onlineMatch.canManage() && !onlineMatch.getStatus().isPreparing()) {
                if (onlineMatch.canManage() || PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                    int spectators = onlineMatch.getSpectators().size();
                    int matchPlayers = onlineMatch.getPlayersExcludeSpectator().size();
                    if (onlineMatch.canManage() && onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.READY_TOGGLE)) {
                        int maxReadyPlayers = 0;
                        int readyPlayers = 0;

                        for (OnlinePlayer onlinePlayer : onlineMatch.getPlayersExcludeSpectator()) {
                            if (!onlineMatch.canManage(onlinePlayer)) {
                                if (onlineMatch.hasPlayerReady(onlinePlayer)) readyPlayers++;
                                maxReadyPlayers++;
                            }
                        }

                        drawCenteredTextWithShadow(matrices, this.field_22793,
                                new class_2588("projectelo.button.ready").method_27693(": ")
                                        .method_10852(new class_2585(String.valueOf(readyPlayers))
                                                .method_27692(class_124.field_1054)).method_27693("/")
                                        .method_10852(new class_2585(String.valueOf(maxReadyPlayers))
                                                .method_27692(class_124.field_1060)),
                                this.field_22789 / 2, this.field_22790 - 40, 0xFFFFFF);
                    } else {
                        this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                    }

                    // The players line is spectators/players/max, and the spectator part is left
                    // out when there are none. For example, 0 spectators, 3 players and a maximum
                    // of 8 give 3/8, while 2 spectators give 2/3/8.
                    method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match.match_players").method_27693(": ").method_10852(spectators == 0 ? class_2585.field_24366
                            : new class_2585("").method_10852(new class_2585(String.valueOf(spectators)).method_27692(class_124.field_1060))
                            .method_27693("/")).method_10852(new class_2585(String.valueOf(matchPlayers)).method_27692(class_124.field_1054))
                            .method_27693("/").method_10852(new class_2585(String.valueOf(onlineMatch.getMaxPlayers())).method_27692(class_124.field_1075)), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
                }
            } else {
                // Non-managers, and everyone while the match is preparing, see the loading
                // animation and the room message, which counts down the start during preparation.
                this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
            }
            drawTitleText(matrices, this.field_22789 / 2);
        }));
        // Every frame starts from a fully inactive state and then re-enables controls by role, so
        // no earlier state carries over. Managers get start when the match reports it is ready to
        // start and is not preparing, plus option outside preparing. Non-managers in ready-toggle
        // rooms see ready in place of option and start. Other non-managers see option and start,
        // but both stay inactive.
        this.getPagination().setPreRenderPage(1, (matrices, mouseX, mouseY, delta) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            readyButton.field_22763 = false;
            optionButton.field_22763 = false;
            startButton.field_22763 = false;

            optionButton.field_22764 = true;
            startButton.field_22764 = true;
            readyButton.field_22764 = false;

            if (onlineMatch.canManage()) {
                startButton.field_22763 = onlineMatch.isReadyToStart() && !onlineMatch.getStatus().isPreparing();

                // The single-play notice appears only while the cursor is inside the start button,
                // the match is idle and not ready to start, fewer than 2 players are present and
                // the player lacks private-room single play.
                if (startButton.field_22760 <= mouseX && startButton.field_22760 + startButton.method_25368() > mouseX &&
                        startButton.field_22761 <= mouseY && startButton.field_22761 + startButton.method_25364() > mouseY &&
                        onlineMatch.getStatus() == MatchStatus.IDLE && !onlineMatch.isReadyToStart() && onlineMatch.getPlayers().size() < 2 &&
                        !PelbeBexClient.PLAYER_PERMISSION.canPrivateRoomSinglePlay()) {
                    addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.available_tier.single_play").method_27692(class_124.field_1061)).build(this));
                }

                optionButton.field_22763 = !onlineMatch.getStatus().isPreparing();
            } else if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.READY_TOGGLE)) {
                class_5250 readyText = new class_2588("projectelo.button.ready");
                if (onlineMatch.hasPlayerReady(PelbeBexClient.LOCAL_PLAYER)) {
                    // A ready player's label gets a trailing "!" and two extra formattings, so the
                    // button itself shows the current state.
                    readyText = readyText.method_27693("!").method_27695(class_124.field_1060, class_124.field_1067);
                }
                readyButton.method_25355(readyText);

                readyButton.field_22764 = true;
                // Usable only outside preparation and more than 2000 ms after the last toggle. For
                // example, a toggle at time t unlocks at t + 2001.
                readyButton.field_22763 = !onlineMatch.getStatus().isPreparing() && System.currentTimeMillis() - lastReadyToggleTime > 2000;
                optionButton.field_22764 = false;
                startButton.field_22764 = false;
            }

            // Leaving is blocked while the match prepares and after a leave request has been sent.
            leaveButton.field_22763 = !PelbeBexClient.getOnlineMatch()
                    .map(matchInfo -> matchInfo.getStatus().isPreparing()).orElse(false)
                    && !tryLeaveRoom;

            joinRequestButton.field_22764 = onlineMatch.canManage() && !onlineMatch.getStatus().isPreparing();
        }));


    }

    /**
     * Each field's x is (width + label width + 86 - 30) / 2 and its label is drawn at field x
     * minus label width minus 8. For example, width 400 and a 100 px label give a field at x 278
     * and a label at x 170. The tab buttons are added first so they share the page with the
     * fields.
     */
    public void initOptionsPage() {
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(2, tabButton);
        }

        class_2561 maxPlayersText = new class_2588("projectelo.text.private_room_max_players").method_27693(": ").method_27692(class_124.field_1075);
        int maxPlayersTextWidth = this.field_22793.method_27525(maxPlayersText);
        class_342 maxPlayersField = new MatchRoomTextField(this.field_22793, (this.field_22789 + maxPlayersTextWidth + 86 - 30) / 2,
                28, 30, this.field_22793.field_2000 + 5, class_2585.field_24366);
        // Up to 3 characters, and the filter accepts an empty string or any non-negative integer,
        // so typing "-1" is refused while clearing the field is allowed.
        maxPlayersField.method_1880(3);
        maxPlayersField.method_1890(string -> {
            if (string.isEmpty()) return true;
            try {
                int parsed = Integer.parseInt(string);
                return parsed >= 0;
            } catch (Throwable t) {
                return false;
            }
        });
        // A leading zero is stripped through method_1852, for example "07" becomes "7". Zero or
        // anything above the permission maximum is replaced with that maximum: with a maximum of
        // 10, typing 25 gives 10. An empty field throws on parsing and stores 0 as the manual
        // maximum.
        maxPlayersField.method_1863(text -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            try {
                int parsed = Integer.parseInt(text);
                if (text.startsWith("0") && text.length() > 1) maxPlayersField.method_1852(text.substring(1));
                if (parsed == 0 || parsed > onlineMatch.getPermissionMaxPlayers()) {
                    parsed = onlineMatch.getPermissionMaxPlayers();
                    maxPlayersField.method_1852(String.valueOf(parsed));
                }
                onlineMatch.getOption().setManualMaxPlayers(parsed);
            } catch (Throwable ignored) {
                onlineMatch.getOption().setManualMaxPlayers(0);
            }
        }));
        getPagination().addElement(2, maxPlayersField);

        class_2561 completionsText = new class_2588("projectelo.text.completion_percentage").method_27693(": ").method_27692(class_124.field_1075);
        int completionsTextWidth = this.field_22793.method_27525(completionsText);
        class_342 completionsField = new MatchRoomTextField(this.field_22793, (this.field_22789 + completionsTextWidth + 86 - 30) / 2,
                48, 30, this.field_22793.field_2000 + 5, class_2585.field_24366);
        completionsField.method_1880(3);
        // Accepts an empty string or 0 to 100. An empty field stores 0 completions through the
        // same parse-failure path as the player field, and leading zeros are stripped the same
        // way.
        completionsField.method_1890(string -> {
            if (string.isEmpty()) return true;
            try {
                int parsed = Integer.parseInt(string);
                return parsed >= 0 && parsed <= 100;
            } catch (Throwable t) {
                return false;
            }
        });
        completionsField.method_1863(text -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            try {
                int parsed = Integer.parseInt(text);
                if (text.startsWith("0") && text.length() > 1) completionsField.method_1852(text.substring(1));
                onlineMatch.getOption().setCompletions(parsed);
            } catch (Throwable ignored) {
                onlineMatch.getOption().setCompletions(0);
            }
        }));
        getPagination().addElement(2, completionsField);

        class_2561 voteCountText = new class_2588("projectelo.text.vote_count").method_27693(": ").method_27692(class_124.field_1075);
        int voteCountTextWidth = this.field_22793.method_27525(voteCountText);
        // The vote field reports integers straight into the option. Its minimum is 0 here, and its
        // maximum is set from the permission player limit each time page 2 is entered.
        IntFieldWidget voteCountField = new MatchRoomIntField(this.field_22793, (this.field_22789 + completionsTextWidth + 86 - 30) / 2,
                116, 30, this.field_22793.field_2000 + 5, value ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setVoteCount(value))
        );
        voteCountField.setMinValue(0);
        getPagination().addElement(2, voteCountField);
        // Replaces the live option with PelbeBexClient.LAST_MATCH_OPTION when one exists. The
        // button disables itself after a press and comes back only when page 2 is entered again
        // with a last option available.
        class_4185 loadOptionsButton = new class_4185((this.field_22789 + 80) / 2 - 100, this.field_22790 - 30, 200, 20, new class_2588("projectelo.button.load_all_from_match"), buttonWidget -> {
            if (PelbeBexClient.getOnlineMatch().isPresent() && PelbeBexClient.LAST_MATCH_OPTION != null) {
                PelbeBexClient.getOnlineMatch().get().setOption(PelbeBexClient.LAST_MATCH_OPTION);
            }
            buttonWidget.field_22763 = false;
        });
        getPagination().addElement(2, loadOptionsButton);

        // Entering page 2 refills all three fields from the match. The player field shows
        // getMaxPlayers rather than the manual value, and the vote field bounds are reset before
        // its value so the value is checked against the new maximum.
        getPagination().setPageChangeListener(2, () -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            loadOptionsButton.field_22763 = PelbeBexClient.LAST_MATCH_OPTION != null;
            maxPlayersField.method_1852(String.valueOf(onlineMatch.getMaxPlayers()));
            completionsField.method_1852(String.valueOf(onlineMatch.getOption().getCompletions()));
            voteCountField.setMaxValue(PelbeBexClient.getOnlineMatch().map(OnlineMatch::getPermissionMaxPlayers).orElse(0));
            voteCountField.setValue(onlineMatch.getOption().getVoteCount());
        }));

        getPagination().setRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            int completions = PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getOption().getCompletions()).orElse(0);
            // Picks description set 1 for 0 completions and set 2 otherwise, giving keys such as
            // projectelo.text.completion_percentage.description.2.1 with the completion count as
            // argument, plus a shared description.0 line.
            int descIndex = completions == 0 ? 1 : 2;
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".1", completions).method_27692(class_124.field_1060), (this.field_22789 + 80) / 2, completionsField.field_22761 + 20, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".2").method_27692(class_124.field_1054), (this.field_22789 + 80) / 2, completionsField.field_22761 + 30, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.completion_percentage.description.0"), (this.field_22789 + 80) / 2, completionsField.field_22761 + 44, 0xFFFFFF);

            method_27535(matrices, this.field_22793, maxPlayersText, maxPlayersField.field_22760 - maxPlayersTextWidth - 8, maxPlayersField.field_22761 + 3, 0xFFFFFF);
            if (maxPlayersField.method_25405(mouseX, mouseY))
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.private_room_max_players.description",
                        PelbeBexClient.getOnlineMatch().map(OnlineMatch::getPermissionMaxPlayers).orElse(0))).build(this));
            method_27535(matrices, this.field_22793, completionsText, completionsField.field_22760 - completionsTextWidth - 8, completionsField.field_22761 + 3, 0xFFFFFF);
            drawTitleText(matrices, (this.field_22789 + 80) / 2);

            method_27535(matrices, this.field_22793, voteCountText, voteCountField.field_22760 - voteCountTextWidth - 8, voteCountField.field_22761 + 3, 0xFFFFFF);
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
            int voteCount = PelbeBexClient.getOnlineMatch().map(matchInfo -> matchInfo.getOption().getVoteCount()).orElse(0);
            // A vote count of 0 or less shows the description.0 text. Any positive count shows the
            // count capped at the non-spectator number, and an extra note is added when spectators
            // make the two player counts differ.
            if (voteCount <= 0) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.vote_count.description.0"), (this.field_22789 + 80) / 2, voteCountField.field_22761 + 20, 0xFFFFFF);
            } else {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.vote_count.description.1",
                            PelbeBexClient.getOnlineMatch().map(match -> Math.min(match.getOption().getVoteCount(), match.getPlayersExcludeSpectator().size())).orElse(0)),
                        (this.field_22789 + 80) / 2, voteCountField.field_22761 + 20, 0xFFFFFF);
                if (PelbeBexClient.getOnlineMatch().map(match -> match.getPlayersExcludeSpectator().size() != match.getPlayers().size()).orElse(false)) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.vote_count.description.1.1"),
                            (this.field_22789 + 80) / 2, voteCountField.field_22761 + 30, 0xFFFFFF);
                }
            }
        });
    }

    /**
     * The rule flags page uses a MatchOptionListWidget built with true. That constructor may
     * receive no match, so each visit scrolls back to the top and reloads the entries from the
     * current match.
     */
    public void initFlagsPage() {
        MatchOptionListWidget matchFlagsWidget = new MatchOptionListWidget(this.field_22787, this, PelbeBexClient.getOnlineMatch().orElse(null), true);
        this.getPagination().addElement(3, matchFlagsWidget);
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(3, tabButton);
        }

        getPagination().setPageChangeListener(3, () -> {
            matchFlagsWidget.method_25307(0.0D);
            matchFlagsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> {
            // The tooltip of the hovered entry is wrapped to 80% of the screen width and anchored
            // at one tenth of the width from the left, rising 10 px per line from the bottom. For
            // example, 3 lines on a 240 px tall screen start at y 210.
            Optional<class_364> hoveredElement = matchFlagsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry &&
                    ((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip() != null) {
                List<class_5348> tooltips = this.field_22793.method_1728(
                        ((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                addOverlay(new TooltipOverlay.Builder().setTexts(tooltips)
                        .setPosition(this.field_22789 / 10, this.field_22790 - tooltips.size() * 10)
                        .setWrapWidth((int) (this.field_22789 * 0.9)).setFirstLinePaddingHeight(6).build(this));
            }
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    /**
     * The same list widget type built with false holds the misc options. Its tooltip is placed
     * like the rules page, but without the first-line padding.
     */
    public void initMiscPage() {
        MatchOptionListWidget matchMiscOptionsWidget = new MatchOptionListWidget(this.field_22787, this, PelbeBexClient.getOnlineMatch().orElse(null), false);
        this.getPagination().addElement(4, matchMiscOptionsWidget);
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(4, tabButton);
        }

        getPagination().setPageChangeListener(4, () -> {
            matchMiscOptionsWidget.method_25307(0.0D);
            matchMiscOptionsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        getPagination().setRenderPage(4, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchMiscOptionsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry &&
                    ((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip() != null) {
                List<class_5348> tooltips = this.field_22793.method_1728(
                        ((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int) (this.field_22789 * 0.8));
                addOverlay(new TooltipOverlay.Builder().setTexts(tooltips)
                        .setPosition(this.field_22789 / 10, this.field_22790 - tooltips.size() * 10)
                        .setWrapWidth((int) (this.field_22789 * 0.9)).disableFirstLinePadding().build(this));
            }
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    /**
     * The category list is rebuilt from the current match and scrolled to the top on every visit,
     * because it is constructed without a match.
     */
    public void initCategoryPage() {
        MatchCategoryListWidget matchCategoryWidget = new MatchCategoryListWidget(this.field_22787, this, null);
        this.getPagination().addElement(5, matchCategoryWidget);
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(5, tabButton);
        }

        getPagination().setPageChangeListener(5, () -> {
            matchCategoryWidget.method_25307(0.0D);
            matchCategoryWidget.updateMatchInfo(PelbeBexClient.getOnlineMatch().orElse(null));
        });

        this.getPagination().setRenderPage(5, (matrices, mouseX, mouseY, delta) ->
                drawTitleText(matrices, (this.field_22789 + 80) / 2));
    }

    /**
     * Join-request page. Both the widget and the invite row depend on the advanced-spectator
     * permission, and the invite row exists only with it. The cancel button returns to the room
     * page.
     */
    public void initJoinRequestPage() {
        this.matchRequestWidget = new MatchJoinRequestListWidget(this.field_22787, this, PelbeBexClient.PLAYER_PERMISSION.isAdvancedSpectator());
        this.getPagination().addElement(6, matchRequestWidget);
        this.getPagination().addElement(6, new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 25, 200, 20, RankedScreenTexts.CANCEL.text(), buttonWidget ->
                getPagination().setPage(1)));
        if (PelbeBexClient.PLAYER_PERMISSION.isAdvancedSpectator()) {
            class_342 playerField = new class_342(this.field_22793, this.field_22789 / 2 - 150, this.field_22790 - 55, 206, 20, new class_2588(""));
            playerField.method_1887("Enter player's nickname or UUID...");
            // The hint text is shown only while the field is empty and removed as soon as anything
            // is typed.
            playerField.method_1863(text -> {
                if (text.isEmpty()) playerField.method_1887("Enter player's nickname or UUID...");
                else playerField.method_1887(null);
            });
            playerField.method_1880(48);
            this.getPagination().addElement(6, playerField);
            this.getPagination().addElement(6, new class_4185(this.field_22789 / 2 + 60, this.field_22790 - 55, 90, 20, RankedScreenTexts.INVITE_PLAYER.text(), buttonWidget -> {
                // Hyphens are stripped before sending, so a UUID typed with dashes goes out as one
                // unbroken string. The field is cleared after p$invitef, whatever the result.
                String nickname = playerField.method_1882().replace("-", "");
                SocketInstance.getInstance().emit("p$invitef", nickname);
                playerField.method_1852("");
            }));
        }

        // Rebuilt from the match's join-request flag each time the label changes, showing on or
        // off in two colours.
        Supplier<class_2561> requestModeText = () -> new class_2588("projectelo.button.join_request_mode").method_27693(": ")
                .method_10852(PelbeBexClient.getOnlineMatch().map(OnlineMatch::isJoinRequest).orElse(false)
                        ? RankedScreenTexts.ON.text().method_27692(class_124.field_1060)
                        : RankedScreenTexts.OFF.text().method_27692(class_124.field_1061));
        // The mode is flipped locally before the server is told. The button relabels and disables
        // itself, and the 60-tick countdown in method_25393 re-enables it based on permission.
        requestModeToggleButton = new FreeSizeButtonWidget(this.field_22789 / 2 - 152, 26, 150, 20, requestModeText.get(), buttonWidget -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                onlineMatch.setJoinRequest(!onlineMatch.isJoinRequest());
                buttonWidget.method_25355(requestModeText.get());
                buttonWidget.field_22763 = false;
                SocketInstance.getInstance().emit("p$req_toggle", onlineMatch.isJoinRequest());
                lastToggleRequestMode = 60;
            });
        });
        this.getPagination().addElement(6, requestModeToggleButton);
        // Disables both request buttons, accepts every listed request through the widget and
        // starts the same 60-tick countdown that gates both buttons.
        requestAcceptAllButton = new FreeSizeButtonWidget(this.field_22789 / 2 + 2, 26, 150, 20, class_2585.field_24366, buttonWidget -> {
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                buttonWidget.field_22763 = false;
                requestModeToggleButton.field_22763 = false;
                matchRequestWidget.acceptAll();
                lastToggleRequestMode = 60;
            });
        });
        this.getPagination().addElement(6, requestAcceptAllButton);
        // list any pending players the widget does not show yet
        getPagination().setPreRenderPage(6, (matrices, mouseX, mouseY, delta) -> {
            PelbeBexClient.getOnlineMatch().ifPresent(match -> {
                // The labelled continue skips players already shown, matched with equals. Players
                // added by m$request while this screen was not open are therefore listed here,
                // each only once.
                pendingLoop: for (OnlinePlayer pendingPlayer : match.getPendingPlayers()) {
                    for (MatchJoinRequestListWidget.Entry child : matchRequestWidget.method_25396()) {
                        if (child.onlinePlayer.equals(pendingPlayer)) continue pendingLoop;
                    }
                    matchRequestWidget.onReceivedRequest(pendingPlayer);
                }
            });
        });
        this.getPagination().setRenderPage(6, (matrices, mouseX, mouseY, delta) -> {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.pending_join_requests"), this.field_22789 / 2, 12, 0xFFFFFF);
            // Without join-request permission, a required-tier notice is drawn under the toggle
            // button.
            if (!PelbeBexClient.getOnlineMatch().map(match -> match.checkPermission(PlayerPermission::isJoinRequest, false)).orElse(false)) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.available_tier", "Diamond Pickaxe").method_27692(class_124.field_1061),
                        this.field_22789 / 2, requestModeToggleButton.field_22761 + 34, 0xFFFFFF);
            }
        });
    }

    /**
     * Spectators in a set-seed room pick a single seed type: the flag value is zeroed and only the
     * chosen index is set, so picking index 2 leaves index 2 as the only one included. Everyone
     * else toggles the index on or off and keeps the others.
     */
    private void updateSeedType(int index) {
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            if (PelbeBexClient.LOCAL_PLAYER.isSpectator() && match.getOption().isSetSeed()) {
                match.getOption().getSeedType().setFlagValue(0);
                match.getOption().getSeedType().updateValue(index, true);
            } else {
                match.getOption().getSeedType().updateValue(index, !match.getOption().getSeedType().includeValue(index));
            }
        });
    }

    /**
     * Seed page. All labels share the widest label's width so the four fields line up, with fields
     * at (width + widest + 86 - 140) / 2. Each field stores its raw text in the option, and the
     * conversion to a number happens only when closeOption sends it.
     */
    private void initSeedPage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(7, tabButton);
        }

        class_2561 overworldSeedText, netherSeedText, theEndSeedText, rngSeedText;
        int overworldSeedTextWidth, netherSeedTextWidth, theEndSeedTextWidth, rngSeedTextWidth;

        overworldSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("createWorld.customize.preset.overworld") + ")")
                .method_27693(": ").method_27692(class_124.field_1075);
        overworldSeedTextWidth = this.field_22793.method_27525(overworldSeedText);
        netherSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("advancements.nether.root.title") + ")")
                .method_27693(": ").method_27692(class_124.field_1075);
        netherSeedTextWidth = this.field_22793.method_27525(netherSeedText);
        theEndSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("biome.minecraft.the_end") + ")")
                .method_27693(": ").method_27692(class_124.field_1075);
        theEndSeedTextWidth = this.field_22793.method_27525(theEndSeedText);
        rngSeedText = new class_2585("RNG Seed: ").method_27692(class_124.field_1075);
        rngSeedTextWidth = this.field_22793.method_27525(rngSeedText);

        int seedFieldWidth = 140;
        int maxSeedTextWidth = Math.max(overworldSeedTextWidth, Math.max(netherSeedTextWidth, Math.max(theEndSeedTextWidth, rngSeedTextWidth)));
        int seedFieldX = (this.field_22789 + maxSeedTextWidth + 86 - seedFieldWidth) / 2;
        List<class_342> seedFields = Lists.newArrayList();

        class_342 overworldSeedField = createSeedField(seedFieldX, 30, seedFieldWidth, seedFields);
        overworldSeedField.method_1863(text -> {
            // The "..." hint is set only while the field is empty.
            overworldSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setOverworldSeed(text));
        });
        getPagination().addElement(7, overworldSeedField);

        class_342 netherSeedField = createSeedField(seedFieldX, 50, seedFieldWidth, seedFields);
        netherSeedField.method_1863(text -> {
            netherSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setNetherSeed(text));
        });
        getPagination().addElement(7, netherSeedField);

        class_342 theEndSeedField = createSeedField(seedFieldX, 70, seedFieldWidth, seedFields);
        theEndSeedField.method_1863(text -> {
            theEndSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setTheEndSeed(text));
        });
        getPagination().addElement(7, theEndSeedField);

        class_342 rngSeedField = createSeedField(seedFieldX, 90, seedFieldWidth, seedFields);
        rngSeedField.method_1863(text -> {
            rngSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> onlineMatch.getOption().setRNGSeed(text));
        });
        getPagination().addElement(7, rngSeedField);

        // With 60 px buttons, the five seed-type buttons start at offsets -150, -90, -30, 30 and
        // 90 from centerX, spanning 300 px centred on it. The four bastion buttons start at -120,
        // -60, 0 and 60.
        final int seedTypeY = 140;
        final int bastionY = 180;
        final int iconDim = 16;
        final int buttonW = 60;
        final int buttonH = 36;

        // When not toggled, each icon gets a small overlay in its lower-right quarter. The press
        // goes through updateSeedType with the button's index, 0 to 4 in left-to-right order.
        QueUIToggleButtonWidget<?> buriedTreasure = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX - buttonW * 2 - buttonW / 2, seedTypeY, buttonW, buttonH)
                .setOnOffMessage(OverworldSeedType.BURIED_TREASURE.getText(), OverworldSeedType.BURIED_TREASURE.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    OverworldSeedType.BURIED_TREASURE.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(buttonWidget -> updateSeedType(0)));
        QueUIToggleButtonWidget<?> shipwreck = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX - buttonW - buttonW / 2, seedTypeY, buttonW, buttonH)
                .setOnOffMessage(OverworldSeedType.SHIPWRECK.getText(), OverworldSeedType.SHIPWRECK.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    OverworldSeedType.SHIPWRECK.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(buttonWidget -> updateSeedType(1)));
        QueUIToggleButtonWidget<?> village = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX - buttonW / 2, seedTypeY, buttonW, buttonH)
                .setOnOffMessage(OverworldSeedType.VILLAGE.getText(), OverworldSeedType.VILLAGE.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    OverworldSeedType.VILLAGE.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(buttonWidget -> updateSeedType(2)));
        QueUIToggleButtonWidget<?> ruinedPortal = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX + buttonW / 2, seedTypeY, buttonW, buttonH)
                .setOnOffMessage(OverworldSeedType.RUINED_PORTAL.getText(), OverworldSeedType.RUINED_PORTAL.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    OverworldSeedType.RUINED_PORTAL.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(buttonWidget -> updateSeedType(3)));
        QueUIToggleButtonWidget<?> desertTemple = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX + buttonW*3/2, seedTypeY, buttonW, buttonH)
                .setOnOffMessage(OverworldSeedType.DESERT_TEMPLE.getText(), OverworldSeedType.DESERT_TEMPLE.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    OverworldSeedType.DESERT_TEMPLE.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(buttonWidget -> updateSeedType(4)));

        // Bastion buttons toggle their index 0 to 3 directly on the bastion type. Unlike the
        // seed-type row, they have no single-choice mode.
        QueUIToggleButtonWidget<?> bridgeBastion = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX - buttonW * 2, bastionY, buttonW, buttonH)
                .setOnOffMessage(BastionSeedType.BRIDGE.getText(), BastionSeedType.BRIDGE.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    BastionSeedType.BRIDGE.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getBastionType().updateValue(0, !match.getOption().getBastionType().includeValue(0)))));
        QueUIToggleButtonWidget<?> housingBastion = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX - buttonW, bastionY, buttonW, buttonH)
                .setOnOffMessage(BastionSeedType.HOUSING.getText(), BastionSeedType.HOUSING.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    BastionSeedType.HOUSING.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getBastionType().updateValue(1, !match.getOption().getBastionType().includeValue(1)))));
        QueUIToggleButtonWidget<?> treasureBastion = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX, bastionY, buttonW, buttonH)
                .setOnOffMessage(BastionSeedType.TREASURE.getText(), BastionSeedType.TREASURE.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    BastionSeedType.TREASURE.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getBastionType().updateValue(2, !match.getOption().getBastionType().includeValue(2)))));
        QueUIToggleButtonWidget<?> stablesBastion = getPagination().addElement(7, new QueUIToggleButtonWidget(centerX + buttonW, bastionY, buttonW, buttonH)
                .setOnOffMessage(BastionSeedType.STABLES.getText(), BastionSeedType.STABLES.getText())
                .setDecorationType(QueUIToggleButtonWidget.DecorationType.UNDER_BORDER)
                .setIconDimension(iconDim, iconDim)
                .setIconRenderer((buttonWidget, matrices, mouseX, mouseY, rawX, rawY) -> {
                    BastionSeedType.STABLES.renderIcon(matrices, 0, 0, iconDim, iconDim);
                    if (!buttonWidget.isToggle()) {
                        this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                        method_25293(matrices, iconDim / 2, iconDim / 2, iconDim / 2, iconDim / 2, 64, 0, 8, 8, 128, 128);
                    }
                }).setIconTextAlignment(AlignmentDirection.TOP, AlignmentDirection.BOTTOM)
                .setOnPress(button -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().getBastionType().updateValue(3, !match.getOption().getBastionType().includeValue(3)))));


        // Entering the page copies the four seeds, with null shown as empty, and all nine toggle
        // states from the match option into the widgets, so the page reflects options that changed
        // while it was closed.
        getPagination().setPageChangeListener(7, () -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            String overworldSeed = onlineMatch.getOption().getOverworldSeed();
            overworldSeedField.method_1852(overworldSeed == null ? "" : overworldSeed);
            String netherSeed = onlineMatch.getOption().getNetherSeed();
            netherSeedField.method_1852(netherSeed == null ? "" : netherSeed);
            String theEndSeed = onlineMatch.getOption().getTheEndSeed();
            theEndSeedField.method_1852(theEndSeed == null ? "" : theEndSeed);
            String rngSeed = onlineMatch.getOption().getRNGSeed();
            rngSeedField.method_1852(rngSeed == null ? "" : rngSeed);

            buriedTreasure.setToggle(onlineMatch.getOption().getSeedType().includeValue(0));
            shipwreck.setToggle(onlineMatch.getOption().getSeedType().includeValue(1));
            village.setToggle(onlineMatch.getOption().getSeedType().includeValue(2));
            ruinedPortal.setToggle(onlineMatch.getOption().getSeedType().includeValue(3));
            desertTemple.setToggle(onlineMatch.getOption().getSeedType().includeValue(4));

            bridgeBastion.setToggle(onlineMatch.getOption().getBastionType().includeValue(0));
            housingBastion.setToggle(onlineMatch.getOption().getBastionType().includeValue(1));
            treasureBastion.setToggle(onlineMatch.getOption().getBastionType().includeValue(2));
            stablesBastion.setToggle(onlineMatch.getOption().getBastionType().includeValue(3));
        }));

        getPagination().setPreRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            // The bastion row needs the custom seed type permission and a room without a set seed.
            // The overworld row follows the same rule, except that spectators in a set-seed room
            // may always use it.
            boolean seedActive = PelbeBexClient.getOnlineMatch().map(onlineMatch ->
                            onlineMatch.checkPermission(PlayerPermission::isCustomSeedType, false)
                                    && !onlineMatch.getOption().isSetSeed())
                    .orElse(false);
            boolean owActive = seedActive;

            // spectators of a set-seed room only pick the displayed seed type
            if (PelbeBexClient.getOnlineMatch().map(onlineMatch ->
                    PelbeBexClient.LOCAL_PLAYER.isSpectator() && onlineMatch.getOption().isSetSeed()).orElse(false)) {
                // In that case the seed-type toggles are re-read from the option every frame, so
                // the single-choice result from updateSeedType shows at once.
                owActive = true;

                OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
                buriedTreasure.setToggle(match.getOption().getSeedType().includeValue(0));
                shipwreck.setToggle(match.getOption().getSeedType().includeValue(1));
                village.setToggle(match.getOption().getSeedType().includeValue(2));
                ruinedPortal.setToggle(match.getOption().getSeedType().includeValue(3));
                desertTemple.setToggle(match.getOption().getSeedType().includeValue(4));
            }

            desertTemple.field_22763 = owActive;
            ruinedPortal.field_22763 = owActive;
            village.field_22763 = owActive;
            shipwreck.field_22763 = owActive;
            buriedTreasure.field_22763 = owActive;

            housingBastion.field_22763 = seedActive;
            treasureBastion.field_22763 = seedActive;
            stablesBastion.field_22763 = seedActive;
            bridgeBastion.field_22763 = seedActive;
        });

        getPagination().setRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            drawTitleText(matrices, centerX);
            // The heading switches to Display Seed Type for spectators in a set-seed room and uses
            // the seed type key otherwise.
            boolean isDisplay = PelbeBexClient.getOnlineMatch().map(match ->
                    PelbeBexClient.LOCAL_PLAYER.isSpectator() && match.getOption().isSetSeed()).orElse(false);
            if (isDisplay) {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585("Display Seed Type"), centerX, seedTypeY - 20, 0xFFFFFF);
            } else {
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.seed_type"), centerX, seedTypeY - 20, 0xFFFFFF);
            }

            // Without the custom seed type permission, the tier notice is wrapped to 70% of the
            // width and drawn from y 224, 10 px per line.
            if (PelbeBexClient.getOnlineMatch().map(match -> !match.checkPermission(PlayerPermission::isCustomSeedType, false)).orElse(false)) {
                List<class_5348> lines = this.field_22793.method_1728(new class_2588("projectelo.text.available_tier", "Stone Pickaxe")
                        .method_27692(class_124.field_1061), (int) (this.field_22789 * 0.7f));
                for (int i = 0; i < lines.size(); i++) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i),
                            centerX, 224 + i * 10, 0xFFFFFF);
                }
            }

            // Labels are left-aligned at one column: field x minus the widest label minus 8.
            method_27535(matrices, this.field_22793, overworldSeedText, overworldSeedField.field_22760 - maxSeedTextWidth - 8, overworldSeedField.field_22761 + 3, 0xFFFFFF);
            method_27535(matrices, this.field_22793, netherSeedText, netherSeedField.field_22760 - maxSeedTextWidth - 8, netherSeedField.field_22761 + 3, 0xFFFFFF);
            method_27535(matrices, this.field_22793, theEndSeedText, theEndSeedField.field_22760 - maxSeedTextWidth - 8, theEndSeedField.field_22761 + 3, 0xFFFFFF);
            method_27535(matrices, this.field_22793, rngSeedText, rngSeedField.field_22760 - maxSeedTextWidth - 8, rngSeedField.field_22761 + 3, 0xFFFFFF);

            if (overworldSeedField.method_25405(mouseX, mouseY))
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.insert_seed.description")).build(this));
            if (netherSeedField.method_25405(mouseX, mouseY))
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.insert_seed_nether.description")).build(this));
            if (theEndSeedField.method_25405(mouseX, mouseY))
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.insert_seed_nether.description")).build(this));
            if (rngSeedField.method_25405(mouseX, mouseY))
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.insert_seed_nether.description")).build(this));
        });
    }

    /**
     * Page 8 lists presets with import, export, delete and apply, and page 9 is the export form.
     * Both pages share one list widget and the same tab buttons, so the selection carries over
     * between them.
     */
    public void initPresetPage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(8, tabButton);
            this.getPagination().addElement(9, tabButton);
        }
        presetListWidget = new MatchPresetListWidget(this.field_22787, this);
        this.getPagination().addElement(8, presetListWidget);
        this.getPagination().addElement(9, presetListWidget);

        this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX - 125, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.import"), buttonWidget -> presetListWidget.tryImport()));
        this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX - 65, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.export"), buttonWidget -> {
            getPagination().setPage(9);
        }));

        class_4185 deleteButton = this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX + 5, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.delete"), buttonWidget -> {
            // A press deletes only if the previous press was under 3000 ms ago, and every press
            // records its time. For example, presses at 0, 1000 and 3500 ms delete at 1000 and
            // again at 3500, because each press restarts the window.
            if (System.currentTimeMillis() - lastPresetDeleteTime < 3000) presetListWidget.deleteFromPresets();
            lastPresetDeleteTime = System.currentTimeMillis();
        }, (buttonWidget, matrices, mouseX, mouseY) -> {
            if (System.currentTimeMillis() - lastPresetDeleteTime < 3000) {
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.text.confirm_delete_click_twice")).build(this));
            }
        }));
        // Starts inactive, and the page 8 pre-render pass enables it, along with apply, only while
        // a preset is selected.
        deleteButton.field_22763 = false;

        class_4185 applyButton = this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX + 65, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.apply"), buttonWidget ->
                presetListWidget.apply()));


        // Cancel sits where apply sits on page 8 and returns there without saving.
        this.getPagination().addElement(9, new FreeSizeButtonWidget(centerX + 65, this.field_22790 - 30, 60, 25, RankedScreenTexts.CANCEL.text(), buttonWidget ->
                getPagination().setPage(8)));
        class_342 presetNameField = this.getPagination().addElement(9, new class_342(this.field_22793,
                centerX - 125, this.field_22790 - 29, 120, 22, class_2585.field_24366));
        class_4185 saveButton = this.getPagination().addElement(9, new FreeSizeButtonWidget(centerX + 5, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.export"), buttonWidget -> {
            // Exports with the untrimmed field text, then returns to page 8, clears the name and
            // disables itself until a valid name is typed again.
            presetListWidget.tryExport(presetNameField.method_1882());
            getPagination().setPage(8);
            presetNameField.method_1852("");
            buttonWidget.field_22763 = false;
        }));
        saveButton.field_22763 = false;

        presetNameField.method_1887("My Preset Name...");
        presetNameField.method_1880(64);
        // Save is enabled only when checkName on the trimmed text returns non-null. The hint
        // returns whenever the field is emptied.
        presetNameField.method_1863(text -> {
            saveButton.field_22763 = presetListWidget.checkName(text.trim()) != null;
            presetNameField.method_1887(text.isEmpty() ? "My Preset Name..." : "");
        });


        getPagination().setPreRenderPage(8, (matrices, mouseX, mouseY, delta) -> {
            MatchPresetListWidget.MatchPresetEntry selected = presetListWidget.method_25334();
            deleteButton.field_22763 = selected != null;
            applyButton.field_22763 = selected != null;
        });
        this.getPagination().setRenderPage(8, (matrices, mouseX, mouseY, delta) ->
                drawTitleText(matrices, centerX));
        this.getPagination().setRenderPage(9, (matrices, mouseX, mouseY, delta) ->
                drawTitleText(matrices, centerX));
    }

    /**
     * Game-mode page. It holds one widget group for ScoutRouteGameMode and one for
     * MostPercentGameMode, and refreshWidgets shows only the group of the current mode. The mode
     * button cycles modes through GameMode.nextGameMode.
     */
    public void initGameModePage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(10, tabButton);
        }

        class_5250 freeScoutText = new class_2588("projectelo.text.free_toggle_scout").method_27693(": ");
        class_5250 scoutTimeText = new class_2588("projectelo.text.scouting_time_limit").method_27693(" (")
                .method_10852(new class_2588("projectelo.text.time_format")).method_27693("): ");
        class_5250 scoutCommandText = new class_2588("projectelo.text.enable_commands").method_27693(": ");
        class_5250 scoutSeedText = new class_2588("projectelo.text.enable_seed").method_27693(": ");
        class_5250 multipleCompletionText = new class_2588("projectelo.text.allow_multiple_completions").method_27693(": ");
        class_5250 resetTimerText = new class_2588("projectelo.text.reset_timer_on_world_reset").method_27693(": ");
        // The widest scout label sets the label column. The time label counts 12 px extra because
        // its field sits 12 px left of the buttons and the label is drawn at field x + 12 minus
        // the width minus 8. Both sides then equal the base x minus width minus 8, so all labels
        // line up.
        int scoutMaxTextWidth = Lists.newArrayList(
                this.field_22793.method_27525(freeScoutText),
                this.field_22793.method_27525(scoutTimeText) + 12,
                this.field_22793.method_27525(scoutCommandText),
                this.field_22793.method_27525(scoutSeedText),
                this.field_22793.method_27525(multipleCompletionText),
                this.field_22793.method_27525(resetTimerText)
        ).stream().max(Integer::compareTo).orElse(100);
        // The time field stores seconds into the scout mode, with a null value stored as 0, and
        // only when the current mode is scouting.
        TimeFormatFieldWidget scoutTimeField = new MatchRoomTimeField(this.field_22793, (this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2 - 12,
                103, 42, this.field_22793.field_2000 + 5, (seconds) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setScoutTime(seconds != null ? seconds : 0);
            }
        }));
        this.getPagination().addElement(10, scoutTimeField);
        Supplier<class_2561> freeScoutButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof ScoutRouteGameMode)
                        && ((ScoutRouteGameMode) match.getOption().getGameMode()).isEnableFreeScout()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        // The free-scout state is passed negated to the time field's method_1888, the same call
        // refreshWidgets makes, so both paths leave the field in the same state.
        FreeSizeButtonWidget freeScoutButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 74, 30, 20, freeScoutButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        boolean toChange = !((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).isEnableFreeScout();
                        ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setEnableFreeScout(toChange);
                        scoutTimeField.method_1888(!toChange);
                    }
                    buttonWidget.method_25355(freeScoutButtonText.get());
                })
        ));

        Supplier<class_2561> scoutCommandButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof ScoutRouteGameMode)
                        && ((ScoutRouteGameMode) match.getOption().getGameMode()).isEnableCheat()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        // Scout rows sit at y 74 (free scout), 103 (time), 126 (commands), 152 (seed), 178
        // (multiple completions) and 204 (reset timer). Each toggle flips its own flag on the
        // scout mode and relabels from its supplier.
        FreeSizeButtonWidget scoutCommandButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 126, 30, 20, scoutCommandButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setEnableCheat(!((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).isEnableCheat());
                    }
                    buttonWidget.method_25355(scoutCommandButtonText.get());
                })
        ));

        Supplier<class_2561> scoutSeedButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof ScoutRouteGameMode)
                        && ((ScoutRouteGameMode) match.getOption().getGameMode()).isEnableSeed()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        FreeSizeButtonWidget scoutSeedButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 152, 30, 20, scoutSeedButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setEnableSeed(!((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).isEnableSeed());
                    }
                    buttonWidget.method_25355(scoutSeedButtonText.get());
                })
        ));

        Supplier<class_2561> resetTimerButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof ScoutRouteGameMode)
                        && ((ScoutRouteGameMode) match.getOption().getGameMode()).shouldResetTimer()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        FreeSizeButtonWidget resetTimerButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 204, 30, 20, resetTimerButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).setResetTimer(
                                !((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).shouldResetTimer());
                    }
                    buttonWidget.method_25355(resetTimerButtonText.get());
                })
        ));

        Supplier<class_2561> multipleCompletionButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof ScoutRouteGameMode)
                        && ((ScoutRouteGameMode) match.getOption().getGameMode()).isAllowMultipleCompletions()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        // Reset-timer is usable only while multiple completions are allowed. This press updates it
        // immediately, and its label is drawn in the second formatting while it is inactive.
        FreeSizeButtonWidget multipleCompletionButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 178, 30, 20, multipleCompletionButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        ScoutRouteGameMode gameMode = (ScoutRouteGameMode) onlineMatch.getOption().getGameMode();
                        gameMode.setAllowMultipleCompletions(!gameMode.isAllowMultipleCompletions());
                        resetTimerButton.field_22763 = gameMode.isAllowMultipleCompletions();
                    }
                    buttonWidget.method_25355(multipleCompletionButtonText.get());
                }), (buttonWidget, matrices, mouseX, mouseY) -> addOverlay(new TooltipOverlay.Builder()
                .setText(new class_2588("projectelo.text.allow_multiple_completions.description")).build(this))));

        class_5250 mostEliminateTimeText = new class_2588("projectelo.text.eliminate_time").method_27693(" (")
                .method_10852(new class_2588("projectelo.text.time_format")).method_27693("): ");
        class_5250 mostEliminatePlayersText = new class_2588("projectelo.text.eliminate_players").method_27693(": ");
        class_5250 mostResetScoreText = new class_2588("projectelo.text.reset_score").method_27693(": ");
        class_5250 mostDisplayScoreText = new class_2588("projectelo.text.display_score").method_27693(": ");
        // Most-percent rows sit at y 77 (elimination time), 103 (elimination players), 126 (reset
        // score) and 152 (display score), and the time label gets the same 12 px allowance as the
        // scout time label.
        int mostMaxTextWidth = Lists.newArrayList(
                this.field_22793.method_27525(mostEliminateTimeText) + 12,
                this.field_22793.method_27525(mostEliminatePlayersText),
                this.field_22793.method_27525(mostResetScoreText),
                this.field_22793.method_27525(mostDisplayScoreText)
        ).stream().max(Integer::compareTo).orElse(100);

        // Stores elimination seconds into the most-percent mode, with null stored as 0.
        TimeFormatFieldWidget mostEliminateTimeField = new MatchRoomTimeField(this.field_22793, (this.field_22789 + mostMaxTextWidth + 86 - 30) / 2 - 12,
                77, 42, this.field_22793.field_2000 + 5, (second) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                ((MostPercentGameMode) onlineMatch.getOption().getGameMode()).setEliminationTime(second != null ? second : 0);
            }
        }));
        this.getPagination().addElement(10, mostEliminateTimeField);
        class_342 mostEliminatePlayersField = createMostEliminatePlayersField(mostMaxTextWidth);
        this.getPagination().addElement(10, mostEliminatePlayersField);
        Supplier<class_2561> mostResetButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof MostPercentGameMode)
                        && ((MostPercentGameMode) match.getOption().getGameMode()).isEnableResetScore()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        FreeSizeButtonWidget mostResetButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + mostMaxTextWidth + 86 - 30) / 2, 126, 30, 20, mostResetButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                        MostPercentGameMode gameMode = (MostPercentGameMode) onlineMatch.getOption().getGameMode();
                        gameMode.setEnableResetScore(!gameMode.isEnableResetScore());
                    }
                    buttonWidget.method_25355(mostResetButtonText.get());
                })
        ));

        Supplier<class_2561> mostDisplayButtonText = () -> PelbeBexClient.getOnlineMatch()
                .map(match -> (match.getOption().getGameMode() instanceof MostPercentGameMode)
                        && ((MostPercentGameMode) match.getOption().getGameMode()).isEnableDisplayScore()).orElse(false)
                ? RankedScreenTexts.ON.text() : RankedScreenTexts.OFF.text();
        FreeSizeButtonWidget mostDisplayButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + mostMaxTextWidth + 86 - 30) / 2, 152, 30, 20, mostDisplayButtonText.get(), buttonWidget ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                        MostPercentGameMode gameMode = (MostPercentGameMode) onlineMatch.getOption().getGameMode();
                        gameMode.setEnableDisplayScore(!gameMode.isEnableDisplayScore());
                    }
                    buttonWidget.method_25355(mostDisplayButtonText.get());
                })
        ));

        // show only the widgets of the selected game mode
        Runnable refreshWidgets = () -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            // Everything is hidden before the matching group is shown again. Values are reloaded
            // from the mode while they are shown, so switching modes never leaves the other mode's
            // widgets on screen.
            freeScoutButton.field_22764 = false;
            scoutTimeField.method_1862(false);
            scoutCommandButton.field_22764 = false;
            scoutSeedButton.field_22764 = false;
            multipleCompletionButton.field_22764 = false;
            resetTimerButton.field_22764 = false;

            mostEliminateTimeField.method_1862(false);
            mostEliminatePlayersField.method_1862(false);
            mostResetButton.field_22764 = false;
            mostDisplayButton.field_22764 = false;
            if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                ScoutRouteGameMode gameMode = (ScoutRouteGameMode) onlineMatch.getOption().getGameMode();

                freeScoutButton.field_22764 = true;
                freeScoutButton.method_25355(freeScoutButtonText.get());
                scoutTimeField.method_1862(true);
                scoutTimeField.setTime(gameMode.getScoutTime());
                scoutTimeField.method_1888(!gameMode.isEnableFreeScout());
                scoutCommandButton.field_22764 = true;
                scoutCommandButton.method_25355(scoutCommandButtonText.get());
                scoutSeedButton.field_22764 = true;
                scoutSeedButton.method_25355(scoutSeedButtonText.get());
                multipleCompletionButton.field_22764 = true;
                multipleCompletionButton.method_25355(multipleCompletionButtonText.get());
                resetTimerButton.field_22764 = true;
                resetTimerButton.method_25355(resetTimerButtonText.get());
                resetTimerButton.field_22763 = gameMode.isAllowMultipleCompletions();
            } else if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                MostPercentGameMode gameMode = (MostPercentGameMode) onlineMatch.getOption().getGameMode();
                mostEliminateTimeField.method_1862(true);
                mostEliminateTimeField.setTime(gameMode.getEliminationTime());
                mostEliminatePlayersField.method_1862(true);
                mostEliminatePlayersField.method_1852(String.valueOf(gameMode.getEliminationPlayers()));
                mostResetButton.field_22764 = true;
                mostResetButton.method_25355(mostResetButtonText.get());
                mostDisplayButton.field_22764 = true;
                mostDisplayButton.method_25355(mostDisplayButtonText.get());
            }
        });

        // The mode name comes from the key projectelo.text.gamemode. followed by the mode type,
        // and an empty key is used while no match exists.
        Supplier<class_2561> gameModeText = () -> new class_2588("projectelo.button.gameMode")
                .method_27693(" : ").method_10852(new class_2588(PelbeBexClient.getOnlineMatch()
                        .map(match -> "projectelo.text.gamemode." + match.getOption().getGameMode().getType())
                        .orElse("")).method_27692(class_124.field_1054));

        // Cycling changes the mode in the live option, then relabels the button and reruns
        // refreshWidgets so the right group appears in the same frame.
        FreeSizeButtonWidget gameModeButton = this.getPagination().addElement(10, new FreeSizeButtonWidget(centerX - 100, 40, 200, 24, gameModeText.get(), buttonWidget -> {
            PelbeBexClient.getOnlineMatch().ifPresent(match ->
                    match.getOption().setGameMode(GameMode.nextGameMode(match.getOption().getGameMode())));
            buttonWidget.method_25355(gameModeText.get());
            refreshWidgets.run();
        }));
        getPagination().setPageChangeListener(10, () -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            refreshWidgets.run();
            gameModeButton.method_25355(gameModeText.get());
        }));

        // Labels are drawn only for the current mode's group. The scout time label takes its
        // colour from method_20316 of the time field, and the reset-timer label from that button's
        // state.
        getPagination().setRenderPage(10, (matrices, mouseX, mouseY, delta) ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    drawTitleText(matrices, centerX);
                    if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                        method_27535(matrices, this.field_22793,
                                new class_2585(freeScoutText.getString()).method_27692(class_124.field_1075),
                                freeScoutButton.field_22760 - scoutMaxTextWidth - 8, freeScoutButton.field_22761 + 6, 0xFFFFFF);

                        method_27535(matrices, this.field_22793,
                                new class_2585(scoutTimeText.getString()).method_27692(
                                        scoutTimeField.method_20316() ? class_124.field_1075 : class_124.field_1080),
                                scoutTimeField.field_22760 + 12 - scoutMaxTextWidth - 8,
                                scoutTimeField.field_22761 + 3, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(scoutCommandText.getString()).method_27692(class_124.field_1075),
                                scoutCommandButton.field_22760 - scoutMaxTextWidth - 8, scoutCommandButton.field_22761 + 6, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(scoutSeedText.getString()).method_27692(class_124.field_1075),
                                scoutSeedButton.field_22760 - scoutMaxTextWidth - 8, scoutSeedButton.field_22761 + 6, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(multipleCompletionText.getString()).method_27692(class_124.field_1075),
                                multipleCompletionButton.field_22760 - scoutMaxTextWidth - 8, multipleCompletionButton.field_22761 + 6, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(resetTimerText.getString()).method_27692(resetTimerButton.field_22763 ?
                                        class_124.field_1075 : class_124.field_1080),
                                multipleCompletionButton.field_22760 - scoutMaxTextWidth - 8, resetTimerButton.field_22761 + 6, 0xFFFFFF);
                    }

                    if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                        method_27535(matrices, this.field_22793,
                                new class_2585(mostEliminateTimeText.getString()).method_27692(class_124.field_1075),
                                mostEliminateTimeField.field_22760 + 12 - mostMaxTextWidth - 8,
                                mostEliminateTimeField.field_22761 + 3, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(mostEliminatePlayersText.getString()).method_27692(class_124.field_1075),
                                mostEliminatePlayersField.field_22760 - mostMaxTextWidth - 8,
                                mostEliminatePlayersField.field_22761 + 3, 0xFFFFFF);
                        if (mostEliminatePlayersField.method_25405(mouseX, mouseY))
                            addOverlay(new TooltipOverlay.Builder().setText(
                                    new class_2588("projectelo.text.eliminate_players.description")
                            ).build(this));
                        method_27535(matrices, this.field_22793,
                                new class_2585(mostResetScoreText.getString()).method_27692(class_124.field_1075),
                                mostResetButton.field_22760 - mostMaxTextWidth - 8, mostResetButton.field_22761 + 6, 0xFFFFFF);
                        method_27535(matrices, this.field_22793,
                                new class_2585(mostDisplayScoreText.getString()).method_27692(class_124.field_1075),
                                mostDisplayButton.field_22760 - mostMaxTextWidth - 8, mostDisplayButton.field_22761 + 6, 0xFFFFFF);
                    }
                }));
    }

    /**
     * Builds the elimination players field at y 103 in the most-percent column, limited to 3
     * characters.
     */
    @NotNull
    private class_342 createMostEliminatePlayersField(int mostMaxTextWidth) {
        class_342 textFieldWidget;
        textFieldWidget = new MatchRoomTextField(this.field_22793, (this.field_22789 + mostMaxTextWidth + 86 - 30) / 2,
                103, 30, this.field_22793.field_2000 + 5, class_2585.field_24366);
        textFieldWidget.method_1880(3);
        // Accepts an empty string or 1 to 100, so 0 cannot be typed.
        textFieldWidget.method_1890(string -> {
            if (string.isEmpty()) return true;
            try {
                int parsed = Integer.parseInt(string);
                return parsed >= 1 && parsed <= 100;
            } catch (Throwable t) {
                return false;
            }
        });
        // Writes only while the mode is most-percent. A leading zero is stripped, and an empty
        // field, which fails to parse, stores 15 elimination players.
        textFieldWidget.method_1863(text -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            if (onlineMatch.getOption().getGameMode() instanceof MostPercentGameMode) {
                try {
                    int parsed = Integer.parseInt(text);
                    if (text.startsWith("0") && text.length() > 1) textFieldWidget.method_1852(text.substring(1));
                    ((MostPercentGameMode) onlineMatch.getOption().getGameMode()).setEliminationPlayers(parsed);
                } catch (Throwable ignored) {
                    ((MostPercentGameMode) onlineMatch.getOption().getGameMode()).setEliminationPlayers(15);
                }
            }
        }));
        return textFieldWidget;
    }

    /**
     * Bot page. The toggle starts inactive and the pre-render pass decides it every frame. The
     * four difficulty buttons form a row of 50 px buttons 50 px below it, at centerX offsets -100,
     * -50, 0 and 50.
     */
    public void initBotPage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 tabButton : tabButtons) {
            this.getPagination().addElement(11, tabButton);
        }

        // Shows on or off in two colours from the option's fake-player flag, off while no match
        // exists.
        Supplier<class_2561> botEnableText = () -> new class_2588("projectelo.option.ranked_bot").method_27693(": ")
                .method_10852(PelbeBexClient.getOnlineMatch().map(match -> match.getOption().isAvailableFakePlayer()).orElse(false)
                        ? new class_2585(RankedScreenTexts.ON.text().getString()).method_27692(class_124.field_1060)
                        : new class_2585(RankedScreenTexts.OFF.text().getString()).method_27692(class_124.field_1061));
        FreeSizeButtonWidget botButton = this.getPagination().addElement(11, new FreeSizeButtonWidget(centerX - 100, 40, 200, 24, botEnableText.get(), buttonWidget -> {
            PelbeBexClient.getOnlineMatch().ifPresent(match ->
                    match.getOption().setAvailableFakePlayer(!match.getOption().isAvailableFakePlayer()));
            buttonWidget.method_25355(botEnableText.get());
        }));
        botButton.field_22763 = false;

        FreeSizeButtonWidget difficultyRandomButton = this.getPagination().addElement(11, new FreeSizeButtonWidget(centerX - 100, botButton.field_22761 + 50, 50, 20, BotDifficulty.RANDOM.getText(),
                buttonWidget -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().setFakePlayerLevel(BotDifficulty.RANDOM))));
        FreeSizeButtonWidget difficultyEasyButton = this.getPagination().addElement(11, new FreeSizeButtonWidget(centerX - 50, botButton.field_22761 + 50, 50, 20, BotDifficulty.EASY.getText(),
                buttonWidget -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().setFakePlayerLevel(BotDifficulty.EASY))));
        FreeSizeButtonWidget difficultyNormalButton = this.getPagination().addElement(11, new FreeSizeButtonWidget(centerX, botButton.field_22761 + 50, 50, 20, BotDifficulty.NORMAL.getText(),
                buttonWidget -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().setFakePlayerLevel(BotDifficulty.NORMAL))));
        FreeSizeButtonWidget difficultyHardButton = this.getPagination().addElement(11, new FreeSizeButtonWidget(centerX + 50, botButton.field_22761 + 50, 50, 20, BotDifficulty.HARD.getText(),
                buttonWidget -> PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getOption().setFakePlayerLevel(BotDifficulty.HARD))));

        this.getPagination().setPreRenderPage(11, (matrices, mouseX, mouseY, delta) -> PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
            // The bot can be switched only with the private-room bot permission and when the
            // option allows a fake player. Difficulty buttons need the bot on as well, and the
            // currently chosen level stays inactive as a marker. For example, with NORMAL chosen,
            // Random, Easy and Hard are usable.
            botButton.field_22763 = PelbeBexClient.PLAYER_PERMISSION.canActivePrivateRoomBot() && onlineMatch.getOption().canActiveFakePlayer();
            boolean activeBot = botButton.field_22763 && onlineMatch.getOption().isAvailableFakePlayer();
            difficultyRandomButton.field_22763 = activeBot && onlineMatch.getOption().getFakePlayerLevel() != BotDifficulty.RANDOM;
            difficultyEasyButton.field_22763 = activeBot && onlineMatch.getOption().getFakePlayerLevel() != BotDifficulty.EASY;
            difficultyNormalButton.field_22763 = activeBot && onlineMatch.getOption().getFakePlayerLevel() != BotDifficulty.NORMAL;
            difficultyHardButton.field_22763 = activeBot && onlineMatch.getOption().getFakePlayerLevel() != BotDifficulty.HARD;

            // A manual bounds test against the bot button decides the tooltip, inside the left and
            // top edges and strictly short of the right and bottom edges.
            if (botButton.field_22760 <= mouseX && botButton.field_22761 <= mouseY &&
                    botButton.field_22760 + botButton.method_25368() > mouseX &&
                    botButton.field_22761 + botButton.method_25364() > mouseY) {
                addOverlay(new TooltipOverlay.Builder().setText(new class_2588("projectelo.option.ranked_bot.description")).build(this));
            }
        }));
        this.getPagination().setRenderPage(11, (matrices, mouseX, mouseY, delta) ->
                PelbeBexClient.getOnlineMatch().ifPresent(onlineMatch -> {
                    drawTitleText(matrices, centerX);
                    // Players with the bot permission see the difficulty heading 38 px below the
                    // bot button, and others see the required-tier notice 40 px below it.
                    if (PelbeBexClient.PLAYER_PERMISSION.canActivePrivateRoomBot()) {
                        method_27534(matrices, this.field_22793, new class_2588("projectelo.option.ranked_bot_difficulty"), centerX, botButton.field_22761 + 38, 0xFFFFFF);
                    } else {
                        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.available_tier", "Iron Pickaxe")
                                .method_27692(class_124.field_1061), centerX, botButton.field_22761 + 40, 0xFFFFFF);
                    }
                }));
    }

    /**
     * Loading states shared by all room screens through CURRENT_STATUS. Each name, lowercased, is
     * the last part of a room message key.
     */
    private enum Status {
        NONE, FINDING, WAITING, IDLE
    }

    /**
     * While the match is preparing and a START_GEN time is known, the message is the ready
     * countdown. Otherwise it is chosen by status: WAITING gives
     * projectelo.text.roommessage.waiting.
     */
    private class_2561 getRoomMessage() {
        Long startTime = PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPreparing()).orElse(false) && startTime != null) {
            long second = getRemainStartTime();
            return new class_2588("projectelo.text.roommessage.ready", second);
        }
        return new class_2588("projectelo.text.roommessage." + CURRENT_STATUS.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Returns whole seconds left until START_GEN, rounded up by the +1 after integer division and
     * never below 0. For example, 4500 ms left gives 5, 999 ms gives 1, -500 ms gives 1 because
     * the division truncates toward zero, and -1500 ms gives 0. It returns 0 when there is no
     * match or no START_GEN time.
     */
    public static long getRemainStartTime() {
        Long startTime = PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        return startTime == null ? 0 : Math.max((startTime - System.currentTimeMillis()) / 1000 + 1, 0);
    }
}
