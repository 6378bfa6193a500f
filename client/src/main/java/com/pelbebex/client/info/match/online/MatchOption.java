/*
 * Mutable set of room options for an online match: optional seeds, flags, run category, command,
 * room name, player and timing numbers, bitflag seed and bastion types, and a game mode. One
 * constructor reads every value from a SocketEvent payload in a fixed order, decoding the four
 * seeds from Base64; the other constructor sets defaults only. The getters for seeds, command and
 * room name turn unset values into null, and getCategory falls back to ANY. copy uses a Gson round
 * trip, while equals and hashCode work on the raw fields.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.BotDifficulty;
import com.pelbebex.client.info.match.online.gamemode.DefaultGameMode;
import com.pelbebex.client.info.match.online.gamemode.GameMode;
import com.pelbebex.client.socket.SocketEvent;
import com.pelbebex.client.utils.EasyBitFlag;
import com.redlimerl.speedrunigt.timer.category.RunCategories;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class MatchOption {
   /**
    * Seeds are kept as plain text; the getters treat both null and blank as unset.
    */
   @Nullable
   private String overworldSeed;
   @Nullable
   private String netherSeed;
   @Nullable
   private String theEndSeed;
   @Nullable
   private String rngSeed;
   /**
    * flag, seedType and bastionType are final and are filled in place with setFlagValue; getFlag,
    * getSeedType and getBastionType return these same objects.
    */
   private final MatchFlag flag;
   /**
    * Kept as the category ID string, which getCategory resolves.
    */
   private String category;
   @Nullable
   private String command;
   @Nullable
   private String roomName;
   @Nullable
   private String waitingImageUrl;
   private boolean availableFakePlayer;
   /**
    * Stays null in the no-argument constructor; the payload constructor takes it from
    * BotDifficulty.byId.
    */
   private BotDifficulty fakePlayerLevel;
   private int manualMaxPlayers;
   private int voteCount;
   private int completions;
   private int timeLimit;
   private int timeAttack;
   /**
    * Defaults to 5 and slowmodeTime to 1, while the other numbers default to 0.
    */
   private int lowerNodeHeight;
   private int slowmodeTime;
   private final EasyBitFlag seedType;
   private final EasyBitFlag bastionType;
   private GameMode gameMode;

   /**
    * Reads the payload strictly in the order below, and reading one value out of place shifts
    * every later one. Every default set first is replaced by a payload value, except the three
    * final flag objects, which are filled in place.
    */
   public MatchOption(SocketEvent payload) {
      this.overworldSeed = null;
      this.netherSeed = null;
      this.theEndSeed = null;
      this.rngSeed = null;
      this.flag = MatchFlag.empty();
      this.category = RunCategories.ANY.getID();
      this.command = null;
      this.roomName = null;
      this.waitingImageUrl = null;
      this.availableFakePlayer = false;
      this.fakePlayerLevel = null;
      this.manualMaxPlayers = 0;
      this.voteCount = 0;
      this.completions = 0;
      this.timeLimit = 0;
      this.timeAttack = 0;
      this.lowerNodeHeight = 5;
      this.slowmodeTime = 1;
      this.seedType = new EasyBitFlag(0);
      this.bastionType = new EasyBitFlag(0);
      this.gameMode = new DefaultGameMode();
      // A null or empty string means no seed; any other string is Base64 decoded as UTF-8, so
      // "MTIz" becomes "123". Malformed Base64 makes the decoder throw IllegalArgumentException.
      String seed = payload.getNextString();
      this.overworldSeed = seed != null && !seed.isEmpty() ? new String(Base64.getDecoder().decode(seed), StandardCharsets.UTF_8) : null;
      seed = payload.getNextString();
      this.netherSeed = seed != null && !seed.isEmpty() ? new String(Base64.getDecoder().decode(seed), StandardCharsets.UTF_8) : null;
      seed = payload.getNextString();
      this.theEndSeed = seed != null && !seed.isEmpty() ? new String(Base64.getDecoder().decode(seed), StandardCharsets.UTF_8) : null;
      seed = payload.getNextString();
      this.rngSeed = seed != null && !seed.isEmpty() ? new String(Base64.getDecoder().decode(seed), StandardCharsets.UTF_8) : null;
      this.availableFakePlayer = payload.getNextBoolean();
      this.fakePlayerLevel = BotDifficulty.byId(payload.getNextInteger());
      // Consumes two integers in one call; Java evaluates arguments left to right, so the first
      // one read becomes the first argument.
      this.flag.setFlagValue(payload.getNextInteger(), payload.getNextInteger());
      // category, command, roomName and waitingImageUrl are taken as they arrive, with no Base64
      // decoding.
      this.category = payload.getNextString();
      this.command = payload.getNextString();
      this.roomName = payload.getNextString();
      this.waitingImageUrl = payload.getNextString();
      this.manualMaxPlayers = payload.getNextInteger();
      this.voteCount = payload.getNextInteger();
      this.completions = payload.getNextInteger();
      this.timeLimit = payload.getNextInteger();
      this.timeAttack = payload.getNextInteger();
      this.lowerNodeHeight = payload.getNextInteger();
      this.seedType.setFlagValue(payload.getNextInteger());
      this.bastionType.setFlagValue(payload.getNextInteger());
      // GameMode.getFromPayload reads its own values from the same payload, so slowmodeTime must
      // come after it.
      this.gameMode = GameMode.getFromPayload(payload);
      this.slowmodeTime = payload.getNextInteger();
   }

   /**
    * Defaults: no seeds, empty flags, category ANY, no bot level, lowerNodeHeight 5, slowmodeTime
    * 1, a DefaultGameMode and zero for the other numbers.
    */
   public MatchOption() {
      this.overworldSeed = null;
      this.netherSeed = null;
      this.theEndSeed = null;
      this.rngSeed = null;
      this.flag = MatchFlag.empty();
      this.category = RunCategories.ANY.getID();
      this.command = null;
      this.roomName = null;
      this.waitingImageUrl = null;
      this.availableFakePlayer = false;
      this.fakePlayerLevel = null;
      this.manualMaxPlayers = 0;
      this.voteCount = 0;
      this.completions = 0;
      this.timeLimit = 0;
      this.timeAttack = 0;
      this.lowerNodeHeight = 5;
      this.slowmodeTime = 1;
      this.seedType = new EasyBitFlag(0);
      this.bastionType = new EasyBitFlag(0);
      this.gameMode = new DefaultGameMode();
   }

   @Nullable
   public String getOverworldSeed() {
      // A whitespace-only seed counts as unset, so "  " returns null; a set value is returned
      // untrimmed.
      return this.overworldSeed != null && !this.overworldSeed.trim().isEmpty() ? this.overworldSeed : null;
   }

   public void setOverworldSeed(@Nullable String overworldSeed) {
      this.overworldSeed = overworldSeed;
   }

   @Nullable
   public String getNetherSeed() {
      return this.netherSeed != null && !this.netherSeed.trim().isEmpty() ? this.netherSeed : null;
   }

   public void setNetherSeed(@Nullable String netherSeed) {
      this.netherSeed = netherSeed;
   }

   @Nullable
   public String getTheEndSeed() {
      return this.theEndSeed != null && !this.theEndSeed.trim().isEmpty() ? this.theEndSeed : null;
   }

   public void setTheEndSeed(@Nullable String theEndSeed) {
      this.theEndSeed = theEndSeed;
   }

   @Nullable
   public String getRNGSeed() {
      return this.rngSeed != null && !this.rngSeed.trim().isEmpty() ? this.rngSeed : null;
   }

   public void setRNGSeed(@Nullable String rngSeed) {
      this.rngSeed = rngSeed;
   }

   /**
    * True when the overworld, nether or end seed is set; the RNG seed does not count.
    */
   public boolean isSetSeed() {
      return this.getOverworldSeed() != null || this.getNetherSeed() != null || this.getTheEndSeed() != null;
   }

   public MatchFlag getFlag() {
      return this.flag;
   }

   public EasyBitFlag getSeedType() {
      return this.seedType;
   }

   public EasyBitFlag getBastionType() {
      return this.bastionType;
   }

   /**
    * Any stored ID that resolves to ERROR_CATEGORY is reported as ANY instead.
    */
   public RunCategory getCategory() {
      RunCategory result = RunCategory.getCategory(this.category);
      return result == RunCategories.ERROR_CATEGORY ? RunCategories.ANY : result;
   }

   public void setCategory(RunCategory category) {
      this.category = category.getID();
   }

   /**
    * Unlike the seed getters, only an empty string maps to null here, and a whitespace-only
    * command is returned.
    */
   @Nullable
   public String getCommand() {
      return this.command != null && !this.command.isEmpty() ? this.command : null;
   }

   public void setCommand(@Nullable String command) {
      this.command = command;
   }

   /**
    * Same rule as getCommand: only an empty string becomes null.
    */
   @Nullable
   public String getRoomName() {
      return this.roomName != null && !this.roomName.isEmpty() ? this.roomName : null;
   }

   public void setRoomName(@Nullable String roomName) {
      this.roomName = roomName;
   }

   public int getManualMaxPlayers() {
      return this.manualMaxPlayers;
   }

   public void setManualMaxPlayers(int manualMaxPlayers) {
      this.manualMaxPlayers = manualMaxPlayers;
   }

   public int getVoteCount() {
      return this.voteCount;
   }

   public void setVoteCount(int voteCount) {
      this.voteCount = voteCount;
   }

   public int getCompletions() {
      return this.completions;
   }

   public void setCompletions(int completions) {
      this.completions = completions;
   }

   public int getTimeLimit() {
      return this.timeLimit;
   }

   public void setTimeLimit(int timeLimit) {
      this.timeLimit = timeLimit;
   }

   public int getTimeAttack() {
      return this.timeAttack;
   }

   public void setTimeAttack(int timeAttack) {
      this.timeAttack = timeAttack;
   }

   public int getLowerNodeHeight() {
      return this.lowerNodeHeight;
   }

   public void setLowerNodeHeight(int lowerNodeHeight) {
      this.lowerNodeHeight = lowerNodeHeight;
   }

   public GameMode getGameMode() {
      return this.gameMode;
   }

   public void setGameMode(GameMode gameMode) {
      this.gameMode = gameMode;
   }

   /**
    * Bots are possible only when the FILTERED_SEED flag is on, no overworld, nether or end seed is
    * set, the category is ANY and the mode is a DefaultGameMode. isAvailableFakePlayer is a
    * separate stored choice.
    */
   public boolean canActiveFakePlayer() {
      return this.getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED) && !this.isSetSeed() && this.getCategory() == RunCategories.ANY && this.getGameMode() instanceof DefaultGameMode;
   }

   public boolean isAvailableFakePlayer() {
      return this.availableFakePlayer;
   }

   public void setAvailableFakePlayer(boolean availableFakePlayer) {
      this.availableFakePlayer = availableFakePlayer;
   }

   public BotDifficulty getFakePlayerLevel() {
      return this.fakePlayerLevel;
   }

   public void setFakePlayerLevel(BotDifficulty fakePlayerLevel) {
      this.fakePlayerLevel = fakePlayerLevel;
   }

   /**
    * Returned as stored, without the empty-to-null step used for the room name.
    */
   @Nullable
   public String getWaitingImageUrl() {
      return this.waitingImageUrl;
   }

   public void setWaitingImageUrl(@Nullable String waitingImageUrl) {
      this.waitingImageUrl = waitingImageUrl;
   }

   public int getSlowmodeTime() {
      return this.slowmodeTime;
   }

   public void setSlowmodeTime(int slowmodeTime) {
      this.slowmodeTime = slowmodeTime;
   }

   /**
    * Serializes this object to JSON with PelbeBexClient.GSON and parses it back as a new
    * MatchOption, so the result depends on how that Gson instance handles each field.
    */
   public MatchOption copy() {
      return PelbeBexClient.GSON.fromJson(PelbeBexClient.GSON.toJson(this), MatchOption.class);
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof MatchOption)) {
         return false;
      } else {
         MatchOption that = (MatchOption)o;
         // Compares the raw fields, so a null seed and an empty seed differ here even though the
         // getters return null for both; fakePlayerLevel is compared by reference.
         return this.availableFakePlayer == that.availableFakePlayer && this.manualMaxPlayers == that.manualMaxPlayers && this.voteCount == that.voteCount && this.completions == that.completions && this.timeLimit == that.timeLimit && this.timeAttack == that.timeAttack && this.lowerNodeHeight == that.lowerNodeHeight && this.slowmodeTime == that.slowmodeTime && Objects.equals(this.overworldSeed, that.overworldSeed) && Objects.equals(this.netherSeed, that.netherSeed) && Objects.equals(this.theEndSeed, that.theEndSeed) && Objects.equals(this.rngSeed, that.rngSeed) && Objects.equals(this.flag, that.flag) && Objects.equals(this.category, that.category) && Objects.equals(this.command, that.command) && Objects.equals(this.roomName, that.roomName) && Objects.equals(this.waitingImageUrl, that.waitingImageUrl) && this.fakePlayerLevel == that.fakePlayerLevel && Objects.equals(this.seedType, that.seedType) && Objects.equals(this.bastionType, that.bastionType) && Objects.equals(this.gameMode, that.gameMode);
      }
   }

   @Override
   public int hashCode() {
      // Hashes a subset of the fields compared in equals, leaving out voteCount, lowerNodeHeight
      // and slowmodeTime, so equal objects still get equal hashes.
      return Objects.hash(this.overworldSeed, this.netherSeed, this.theEndSeed, this.rngSeed, this.flag, this.category, this.command, this.roomName, this.waitingImageUrl, this.availableFakePlayer, this.fakePlayerLevel, this.manualMaxPlayers, this.completions, this.timeLimit, this.timeAttack, this.seedType, this.bastionType, this.gameMode);
   }
}
