/*
 * Text field for the match room that shares a list of sibling fields. After a click leaves it
 * focused, it calls method_1876(false) on every other field in that list. Its method_1859 returns
 * method_25368 plus 3.
 */
package com.pelbebex.client.gui.screen.match;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

class MatchRoomSeedField extends class_342 {
   /**
    * The shared list may include this field itself, which the loop skips by identity.
    */
   final List<class_342> group;

   MatchRoomSeedField(class_327 textRenderer, int x, int y, int width, int height, class_2561 text, final List<class_342> group) {
      super(textRenderer, x, y, width, height, text);
      this.group = group;
   }

   @Override
   public int method_1859() {
      return super.method_25368() + 3;
   }

   @Override
   public boolean method_25402(double mouseX, double mouseY, int button) {
      // The parent handles the click first, so method_25370 reflects the focus state after the
      // click.
      boolean clicked = super.method_25402(mouseX, mouseY, button);
      if (this.method_25370()) {
         // Only one field of the group keeps focus at a time
         for (class_342 other : this.group) {
            if (other != this) {
               other.method_1876(false);
            }
         }
      }

      return clicked;
   }
}
