// Stand-in for Minecraft 1.16.1 DataPackSettings (class_5359): the names of the enabled and disabled data packs.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class class_5359 {
    private final List<String> enabled;
    private final List<String> disabled;

    public class_5359(List<String> enabled, List<String> disabled) {
        this.enabled = ImmutableList.copyOf(enabled);
        this.disabled = ImmutableList.copyOf(disabled);
    }

    public List<String> method_29547() {
        return this.enabled;
    }

    public List<String> method_29550() {
        return this.disabled;
    }
}
