// Stand-in for Minecraft 1.16.1 GameRules (class_1928): rules are registered by key; each GameRules holds one rule of each registered key and keeps the values set.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> RULE_TYPES = new LinkedHashMap<>();
    public static final class_4313<class_4310> field_19389 = method_8359("keepInventory", class_5198.field_24094, class_4310.method_20759(false));
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public class_1928() {
        synchronized (RULE_TYPES) {
            RULE_TYPES.forEach((key, type) -> this.rules.put(key, type.method_20773()));
        }
    }

    /**
     * A name registered twice replaces the earlier type here, where Minecraft throws on a
     * duplicate registration.
     */
    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        synchronized (RULE_TYPES) {
            RULE_TYPES.put(key, type);
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) this.rules.get(key);
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return this.method_20746(key).method_20753();
    }

    /** PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC. */
    public enum class_5198 {
        field_24094, field_24095, field_24096, field_24097, field_24098, field_24099, field_24100
    }

    /** A rule's key; each is registered once. */
    public static final class class_4313<T extends class_4315<T>> {
        /**
         * Keeps neither argument and defines no equals, so keys match only by identity, unlike
         * Minecraft, whose keys compare by name.
         */
        public class_4313(String name, class_5198 category) {
        }
    }

    /** A rule's type: makes new rules with the default value. */
    public static class class_4314<T extends class_4315<T>> {
        private final Function<class_4314<T>, T> ruleFactory;

        public class_4314(Function<class_4314<T>, T> ruleFactory) {
            this.ruleFactory = ruleFactory;
        }

        public T method_20773() {
            return this.ruleFactory.apply(this);
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
        protected class_4315(class_4314<T> type) {
        }

        /** Takes the value of the given rule. */
        public abstract void method_27331(T rule, @Nullable MinecraftServer server);
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(class_4314<class_4310> type, boolean initialValue) {
            super(type);
            this.value = initialValue;
        }

        public static class_4314<class_4310> method_20759(boolean initialValue) {
            return new class_4314<>(type -> new class_4310(type, initialValue));
        }

        public boolean method_20753() {
            return this.value;
        }

        /**
         * Ignores the server, unlike Minecraft, which then runs the rule's change callback.
         */
        public void method_20758(boolean value, @Nullable MinecraftServer server) {
            this.value = value;
        }

        @Override
        public void method_27331(class_4310 rule, @Nullable MinecraftServer server) {
            this.value = rule.value;
        }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        public class_4312(class_4314<class_4312> type, int initialValue) {
            super(type);
            this.value = initialValue;
        }

        public static class_4314<class_4312> method_20768(int initialValue) {
            return new class_4314<>(type -> new class_4312(type, initialValue));
        }

        @Override
        public void method_27331(class_4312 rule, @Nullable MinecraftServer server) {
            this.value = rule.value;
        }
    }
}
