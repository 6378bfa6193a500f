/*
 * Record of one match session: match ID, player, player count, world index, match type and a
 * custom name. All of these are final fields set once in the constructor and read back through
 * getters. FILE_NAME holds the file name "ranked_session.json".
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.BasePlayer;

public class MatchSession {
   public static final String FILE_NAME = "ranked_session.json";
   private final int matchId;
   private final BasePlayer player;
   private final int playerCount;
   private final int worldIndex;
   private final MatchType matchType;
   private final String customName;

   /**
    * Stores each value as given, with no checks, so player, matchType and customName keep whatever
    * the caller passes, including null.
    */
   public MatchSession(int matchId, BasePlayer player, int playerCount, int worldIndex, MatchType matchType, String customName) {
      this.matchId = matchId;
      this.player = player;
      this.playerCount = playerCount;
      this.worldIndex = worldIndex;
      this.matchType = matchType;
      this.customName = customName;
   }

   public int getMatchId() {
      return this.matchId;
   }

   public BasePlayer getPlayer() {
      return this.player;
   }

   public int getPlayerCount() {
      return this.playerCount;
   }

   public int getWorldIndex() {
      return this.worldIndex;
   }

   public MatchType getMatchType() {
      return this.matchType;
   }

   public String getCustomName() {
      return this.customName;
   }
}
