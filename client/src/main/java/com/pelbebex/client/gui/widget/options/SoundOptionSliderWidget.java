/*
 * Binds a slider to a SpeedRunOption value from 0 to 1 and labels it as a whole percent. Every
 * value the updater writes is stored into the option and then previewed through play. play stops
 * current sounds first, then plays the sound at the option value times the multiplier.
 */
package com.pelbebex.client.gui.widget.options;

import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.queui.gui.widget.QueUISliderWidget;
import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_2585;
import net.minecraft.class_3414;

/**
 * A 0-100% slider bound to a sound option; each change previews the sound at the new value.
 */
public class SoundOptionSliderWidget<T extends Number> extends QueUISliderWidget<T> {
    private final OptionArgument<T> option;
    private final class_3414 sound;
    private float volumeMultiplier = 1.0F;

    @SuppressWarnings("unchecked")
    public SoundOptionSliderWidget(int x, int y, int width, int height, OptionArgument<T> option, class_3414 sound) {
        // The value class comes from the option's current value, so that value must not be null
        // when the slider is built.
        super(x, y, width, height, (Class<T>) SpeedRunOption.getOption(option).getClass());
        this.option = option;
        this.sound = sound;
        // The label truncates rather than rounds: 0.456 shows as 45%.
        this.setText(slider -> new class_2585((int) (slider.getValue().floatValue() * 100) + "%"));
        this.setValueRange(0.0, 1.0);
        this.setValueUpdater(() -> SpeedRunOption.getOption(option), value -> {
            SpeedRunOption.setOption(option, value);
            this.play();
        });
    }

    /**
     * The volume the preview plays at is the option value times this multiplier.
     */
    public SoundOptionSliderWidget<T> setVolumeMultiplier(float volumeMultiplier) {
        this.volumeMultiplier = volumeMultiplier;
        return this;
    }

    public void play() {
        // Stopping first keeps quick slider moves from stacking overlapping previews.
        ClientUtils.stopSound();
        // For example, an option value of 0.5 with a multiplier of 0.4 plays the preview at 0.2.
        ClientUtils.playSound(this.sound, 1.0F, SpeedRunOption.getOption(this.option).floatValue() * this.volumeMultiplier);
    }
}
