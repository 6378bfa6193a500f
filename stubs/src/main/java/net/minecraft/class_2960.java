// Stand-in for Minecraft 1.16.1 Identifier (class_2960): a namespace and a path.
package net.minecraft;

import java.util.Objects;

public class class_2960 {
    protected final String field_13353;
    protected final String field_13355;

    public class_2960(String namespace, String path) {
        this.field_13353 = namespace;
        this.field_13355 = path;
    }

    public class_2960(String id) {
        // Characters are not checked here, though Minecraft throws on an invalid id; also ":x"
        // keeps an empty namespace instead of minecraft.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    public static class_2960 method_12829(String id) {
        return new class_2960(id);
    }

    public String method_12832() {
        return this.field_13355;
    }

    @Override
    public String toString() {
        return this.field_13353 + ":" + this.field_13355;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 && ((class_2960) o).field_13353.equals(this.field_13353) && ((class_2960) o).field_13355.equals(this.field_13355);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.field_13353, this.field_13355);
    }
}
