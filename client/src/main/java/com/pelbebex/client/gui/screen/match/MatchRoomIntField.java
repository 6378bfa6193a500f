/*
 * Integer entry field for the match room that changes only one measurement: its method_1859 adds 3
 * to method_25368.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.widget.IntFieldWidget;

import java.util.function.Consumer;

import net.minecraft.class_327;

class MatchRoomIntField extends IntFieldWidget {

   MatchRoomIntField(class_327 textRenderer, int x, int y, int width, int height, Consumer<Integer> valueConsumer) {
      super(textRenderer, x, y, width, height, valueConsumer);
   }

   /**
    * For example, a method_25368 of 80 yields 83.
    */
   @Override
   public int method_1859() {
      return super.method_25368() + 3;
   }
}
