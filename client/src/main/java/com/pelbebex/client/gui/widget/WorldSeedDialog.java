/*
 * Holds four seed strings (overworld, nether, end and RNG). Once init is given a parent screen, it
 * builds four WorldSeedField widgets at y 50, 86, 122 and 158, and each widget writes its edits
 * back into its string. Each field is handed to the parent's method_25429, while this object draws
 * the fields with captions, ticks them and toggles their visibility. Seeds come in through
 * initFromGeneratorOptions followed by updateSeedFields, and go back out through updateSeed. init
 * must run before rendering or updateSeedFields, which use the field references directly and would
 * hit null.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.gui.RankedScreenTexts;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.SeedSeparateHelper;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;
import net.minecraft.class_4068;
import net.minecraft.class_4587;
import net.minecraft.class_4893;
import net.minecraft.class_525;
import net.minecraft.class_5285;

public class WorldSeedDialog implements class_4893, class_4068 {
   /**
    * The four strings are the model: field edits write into them, and updateSeedFields copies them
    * back into the fields.
    */
   private String netherSeed;
   private String overworldSeed;
   private String theEndSeed;
   private String rngSeed;
   /**
    * Screen that receives the fields; its field_22789 sets the x position, and its
    * field_24588.field_24594 mirrors overworld edits.
    */
   private class_525 parent;
   private class_327 textRenderer;
   private class_342 overworldSeedField;
   private class_342 netherSeedField;
   private class_342 theEndSeedField;
   private class_342 rngSeedField;
   /**
    * Starts empty, so ticking and setVisible do nothing before init; after init it holds the four
    * fields in top-to-bottom order.
    */
   private class_342[] seedFields = new class_342[0];

   public WorldSeedDialog(String overworldSeed, String netherSeed, String theEndSeed, String rngSeed) {
      this.overworldSeed = overworldSeed;
      this.netherSeed = netherSeed;
      this.theEndSeed = theEndSeed;
      this.rngSeed = rngSeed;
   }

   /**
    * Only the overworld seed is given; the other three start as empty strings, which updateSeed
    * turns into 0.
    */
   public WorldSeedDialog(String overworldSeed) {
      this(overworldSeed, "", "", "");
   }

   public void init(class_525 parent, class_327 textRenderer) {
      this.textRenderer = textRenderer;
      this.parent = parent;
      this.overworldSeedField = this.createSeedField(50);
      this.overworldSeedField.method_1852(this.getOverworldSeed());
      // Stores the edit first, so the lambda's overworldSeed, which is this.overworldSeed, already
      // holds the new text when it is copied into the parent's field_24594.
      this.overworldSeedField.method_1863((seed) -> {
         this.setOverworldSeed(seed);
         this.parent.field_24588.field_24594.method_1852(overworldSeed);
      });
      this.netherSeedField = this.createSeedField(86);
      this.netherSeedField.method_1852(this.getNetherSeed());
      this.netherSeedField.method_1863(this::setNetherSeed);
      this.theEndSeedField = this.createSeedField(122);
      this.theEndSeedField.method_1852(this.getTheEndSeed());
      this.theEndSeedField.method_1863(this::setTheEndSeed);
      this.rngSeedField = this.createSeedField(158);
      this.rngSeedField.method_1852(this.getRNGSeed());
      this.rngSeedField.method_1863(this::setRNGSeed);
      // This order fixes the order in which clearFocusExcept, ticking and setVisible visit the
      // fields.
      this.seedFields = new class_342[]{this.overworldSeedField, this.netherSeedField, this.theEndSeedField, this.rngSeedField};

      for (class_342 field : this.seedFields) {
         parent.method_25429(field);
      }

   }

   private class_342 createSeedField(int y) {
      // x is parent.field_22789 / 2 - 100 with integer division, so 427 gives 213 - 100 = 113;
      // each field is 200 wide and the renderer's field_2000 plus 5 high.
      int x = this.parent.field_22789 / 2 - 100;
      return new WorldSeedField(this, this.textRenderer, x, y, 200, this.textRenderer.field_2000 + 5, RankedScreenTexts.ENTER_SEED.text());
   }

   /**
    * Called by a WorldSeedField after a click focuses it; passes false to method_1876 on every
    * other field, compared by identity, so only the clicked field is left untouched.
    */
   final void clearFocusExcept(class_342 focused) {
      for (class_342 seedField : this.seedFields) {
         if (seedField != focused) {
            seedField.method_1876(false);
         }
      }

   }

   @Override
   public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
      this.renderSeedField(matrices, mouseX, mouseY, delta, this.overworldSeedField, "Overworld");
      this.renderSeedField(matrices, mouseX, mouseY, delta, this.netherSeedField, "Nether");
      this.renderSeedField(matrices, mouseX, mouseY, delta, this.theEndSeedField, "The End");
      this.renderSeedField(matrices, mouseX, mouseY, delta, this.rngSeedField, "RNG");
   }

   private void renderSeedField(class_4587 matrices, int mouseX, int mouseY, float delta, class_342 fieldWidget, String seedType) {
      fieldWidget.method_25394(matrices, mouseX, mouseY, delta);
      // The caption is the type plus " Seed", for example "Nether Seed", drawn at the field's
      // field_22760 and 12 pixels above its field_22761 in the fixed color -6250336.
      this.textRenderer.method_27517(matrices, class_2561.method_30163(seedType + " Seed"), fieldWidget.field_22760, fieldWidget.field_22761 - 12, -6250336);
   }

   @Override
   public void method_25393() {
      for (class_342 seedField : this.seedFields) {
         seedField.method_1865();
      }

   }

   /**
    * Passes the flag to method_1862 on each field; it has no effect before init because seedFields
    * is still empty.
    */
   public void setVisible(boolean visible) {
      for (class_342 seedField : this.seedFields) {
         seedField.method_1862(visible);
      }

   }

   public String getNetherSeed() {
      return this.netherSeed;
   }

   public String getOverworldSeed() {
      return this.overworldSeed;
   }

   public String getTheEndSeed() {
      return this.theEndSeed;
   }

   public String getRNGSeed() {
      return this.rngSeed;
   }

   public void setNetherSeed(String netherSeed) {
      this.netherSeed = netherSeed;
   }

   public void setOverworldSeed(String overworldSeed) {
      this.overworldSeed = overworldSeed;
   }

   public void setTheEndSeed(String theEndSeed) {
      this.theEndSeed = theEndSeed;
   }

   public void setRNGSeed(String rngSeed) {
      this.rngSeed = rngSeed;
   }

   /**
    * Pushes the stored strings into the fields, for example after initFromGeneratorOptions changed
    * them; init must have run first.
    */
   public void updateSeedFields() {
      this.overworldSeedField.method_1852(this.getOverworldSeed());
      this.netherSeedField.method_1852(this.getNetherSeed());
      this.theEndSeedField.method_1852(this.getTheEndSeed());
      this.rngSeedField.method_1852(this.getRNGSeed());
   }

   /**
    * Reads the overworld seed from method_28028 and the other three through SeedSeparateHelper
    * casts, storing each as a decimal string; the fields themselves are not refreshed here.
    */
   public void initFromGeneratorOptions(class_5285 generatorOptions) {
      this.setOverworldSeed(String.valueOf(generatorOptions.method_28028()));
      this.setNetherSeed(String.valueOf(((SeedSeparateHelper)generatorOptions).ss$getNetherSeed()));
      this.setTheEndSeed(String.valueOf(((SeedSeparateHelper)generatorOptions).ss$getTheEndSeed()));
      this.setRNGSeed(String.valueOf(((SeedSeparateHelper)generatorOptions).ss$getRNGSeed()));
   }

   /**
    * Copies the other field's text, read with method_1882, into the overworld seed field.
    */
   public void updateFromOverworldSeedField(class_342 fieldWidget) {
      this.overworldSeedField.method_1852(fieldWidget.method_1882());
   }

   /**
    * Writes only the nether, end and RNG seeds: a blank or whitespace-only string becomes 0L, and
    * any other goes through ClientUtils.getSeedFromString. The overworld seed is not written here.
    */
   public void updateSeed(class_5285 generatorOptions) {
      ((SeedSeparateHelper)generatorOptions).ss$setNetherSeed(this.netherSeed.trim().isEmpty() ? 0L : ClientUtils.getSeedFromString(this.netherSeed));
      ((SeedSeparateHelper)generatorOptions).ss$setTheEndSeed(this.theEndSeed.trim().isEmpty() ? 0L : ClientUtils.getSeedFromString(this.theEndSeed));
      ((SeedSeparateHelper)generatorOptions).ss$setRNGSeed(this.rngSeed.trim().isEmpty() ? 0L : ClientUtils.getSeedFromString(this.rngSeed));
   }

   /**
    * Lets another object expose its WorldSeedDialog through ranked$get.
    */
   public interface Getter {
      WorldSeedDialog ranked$get();
   }
}
