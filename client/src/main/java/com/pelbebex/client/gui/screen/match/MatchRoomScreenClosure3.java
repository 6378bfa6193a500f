package com.pelbebex.client.gui.screen.match;

import net.minecraft.class_2561;
import net.minecraft.class_327;

/**
 * The same text field as {@link MatchRoomScreenClosure4}, for another row of the room options.
 */
class MatchRoomScreenClosure3 extends MatchRoomScreenClosure4 {

   MatchRoomScreenClosure3(final MatchRoomScreen screen, class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
      super(screen, textRenderer, x, y, width, height, text);
   }
}
