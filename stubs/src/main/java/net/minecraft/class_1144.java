// Stand-in for Minecraft 1.16.1 SoundManager (class_1144): no audio; keeps the sounds that are playing until stopped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    /** Stand-in only: the sounds played and not stopped, oldest first. */
    public final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        this.playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        this.playing.remove(sound);
    }
}
