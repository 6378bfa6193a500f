// Stand-in for Minecraft 1.16.1 Identifier (class_2960): a namespace and a path.
package net.minecraft;

import java.util.Objects;

public class class_2960 implements Comparable<class_2960> {
    protected final String field_13353;
    protected final String field_13355;

    public class_2960(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        this.field_13353 = namespace.isEmpty() ? "minecraft" : namespace;
        this.field_13355 = path;
    }

    public class_2960(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) return false;
        return true;
    }

    public static class_2960 method_12829(String id) {
        try {
            return new class_2960(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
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

    @Override
    public int compareTo(class_2960 o) {
        return this.toString().compareTo(o.toString());
    }
}
