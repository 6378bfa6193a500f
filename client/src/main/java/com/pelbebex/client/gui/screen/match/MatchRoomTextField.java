/*
 * Plain text field for the match room whose only change is that method_1859 returns method_25368
 * plus 3, so 150 gives 153.
 */
package com.pelbebex.client.gui.screen.match;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

class MatchRoomTextField extends class_342 {

   MatchRoomTextField(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
      super(textRenderer, x, y, width, height, text);
   }

   @Override
   public int method_1859() {
      return super.method_25368() + 3;
   }
}
