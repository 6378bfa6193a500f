/*
 * Names fixed screen labels by their game translation key. text() builds a translatable text under
 * that key with "projectelo.vanilla." prepended, while getTextKey returns the bare key.
 */
package com.pelbebex.client.gui;

import net.minecraft.class_2588;

public enum RankedScreenTexts {

    ON("options.on"),
    OFF("options.off"),

    NONE("gui.none"),

    DONE("gui.done"),
    EDIT("selectWorld.edit"),
    DELETE("selectWorld.delete"),
    FAILED("optimizeWorld.stage.failed"),
    CANCEL("gui.cancel"),
    YES("gui.yes"),
    NO("gui.no"),
    PROCEED("gui.proceed"),
    BACK("gui.back"),

    MULTIPLAYER_DISCONNECT_KICKED("multiplayer.disconnect.kicked"),
    GENERAL("stat.generalButton"),
    STATS("gui.stats"),
    MISC("gamerule.category.misc"),
    SEARCH_HINT("gui.recipebook.search_hint"),
    KEY_NOT_BOUND("key.keyboard.unknown"),
    GAME_MENU("menu.game"),
    WORLD_NAME("selectWorld.enterName"),
    ENTER_SEED("selectWorld.enterSeed"),

    CLICK_TO_COPY_TO_CLIPBOARD("chat.copy.click"),
    VIDEO_SETTINGS("options.video"),
    ACCESSIBILITY("narrator.button.accessibility"),
    ACCESSIBILITY_SETTINGS("options.accessibility.title"),
    INVITE_PLAYER("mco.configure.world.buttons.invite"),
    GENERATING_WORLD("menu.generatingLevel"),

    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    private final String textKey;

    RankedScreenTexts(String textKey) {
        this.textKey = textKey;
    }

    /**
     * Builds a new text object on each call; for example, DONE gives the key
     * "projectelo.vanilla.gui.done".
     */
    public class_2588 text() {
        return new class_2588("projectelo.vanilla." + this.textKey);
    }

    public String getTextKey() {
        return this.textKey;
    }
}
