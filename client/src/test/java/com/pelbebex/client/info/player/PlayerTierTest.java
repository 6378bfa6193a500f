/*
 * Checks the score bands of PlayerTier.fromScore at their edges and the full names the tiers show.
 */
package com.pelbebex.client.info.player;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The tier shown for an Elo. */
class PlayerTierTest {

    @Test
    void bandsAtTheirEdges() {
        // Null and every negative score map to UNRATED, while 0 is already COAL_1.
        assertEquals(PlayerTier.UNRATED, PlayerTier.fromScore(null));
        assertEquals(PlayerTier.UNRATED, PlayerTier.fromScore(-1));
        assertEquals(PlayerTier.UNRATED, PlayerTier.fromScore(-50));
        assertEquals(PlayerTier.COAL_1, PlayerTier.fromScore(0));
        assertEquals(PlayerTier.COAL_1, PlayerTier.fromScore(399));
        // Edge pairs: 399 and 400 split COAL_1 from COAL_2, 1649 and 1650 split DIAMOND_1 from
        // DIAMOND_2, and 2000 up to Integer.MAX_VALUE is NETHERITE.
        assertEquals(PlayerTier.COAL_2, PlayerTier.fromScore(400));
        assertEquals(PlayerTier.DIAMOND_1, PlayerTier.fromScore(1649));
        assertEquals(PlayerTier.DIAMOND_2, PlayerTier.fromScore(1650));
        assertEquals(PlayerTier.DIAMOND_3, PlayerTier.fromScore(1999));
        assertEquals(PlayerTier.NETHERITE, PlayerTier.fromScore(2000));
        assertEquals(PlayerTier.NETHERITE, PlayerTier.fromScore(Integer.MAX_VALUE));
    }

    @Test
    void fullNames() {
        // Numbered tiers get a Roman numeral after the name, while NETHERITE and UNRATED get none.
        assertEquals("Coal I", PlayerTier.COAL_1.getFullName());
        assertEquals("Gold II", PlayerTier.GOLD_2.getFullName());
        assertEquals("Diamond III", PlayerTier.DIAMOND_3.getFullName());
        assertEquals("Netherite", PlayerTier.NETHERITE.getFullName());
        assertEquals("Unrated", PlayerTier.UNRATED.getFullName());
    }
}
