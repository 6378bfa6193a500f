/*
 * Seed text field owned by a WorldSeedDialog. After a click leaves it focused, it asks the dialog
 * to unfocus the other seed fields. Its method_1859 returns method_25368 plus 3.
 */
package com.pelbebex.client.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

class WorldSeedField extends class_342 {
   final WorldSeedDialog dialog;

   WorldSeedField(final WorldSeedDialog dialog, class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
      super(textRenderer, x, y, width, height, text);
      this.dialog = dialog;
   }

   @Override
   public int method_1859() {
      return super.method_25368() + 3;
   }

   @Override
   public boolean method_25402(double mouseX, double mouseY, int button) {
      // The parent handles the click first, so method_25370 shows the focus after the click.
      boolean clicked = super.method_25402(mouseX, mouseY, button);
      if (this.method_25370()) {
         this.dialog.clearFocusExcept(this);
      }

      return clicked;
   }
}
