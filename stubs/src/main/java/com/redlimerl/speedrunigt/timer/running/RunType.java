// Stand-in for the speedrun timer's RunType (written from its callers): the kind of run a timer measures.
package com.redlimerl.speedrunigt.timer.running;

public enum RunType {
    SET_SEED
}
