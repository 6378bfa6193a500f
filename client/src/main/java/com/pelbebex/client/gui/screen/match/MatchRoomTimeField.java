/*
 * Time entry field for the match room built on TimeFormatFieldWidget, passing the seconds consumer
 * straight through; method_1859 returns method_25368 plus 3, so 100 gives 103.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.widget.TimeFormatFieldWidget;

import java.util.function.Consumer;

import net.minecraft.class_327;

class MatchRoomTimeField extends TimeFormatFieldWidget {

   MatchRoomTimeField(class_327 textRenderer, int x, int y, int width, int height, Consumer<Integer> secondsConsumer) {
      super(textRenderer, x, y, width, height, secondsConsumer);
   }

   @Override
   public int method_1859() {
      return super.method_25368() + 3;
   }
}
