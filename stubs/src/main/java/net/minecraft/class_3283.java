// Stand-in for Minecraft 1.16.1 ResourcePackManager (class_3283): collects the profiles its providers offer and keeps which are enabled.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Collects the providers' profiles by name and keeps the enabled ones in the requested order,
 * skipping unknown or repeated names.
 */
public class class_3283<T extends class_3288> implements AutoCloseable {
    private final class_3288.class_3289<T> profileFactory;
    private final List<class_3285> providers;
    private final Map<String, T> profiles = new LinkedHashMap<>();
    private final List<T> enabled = new ArrayList<>();

    public class_3283(class_3288.class_3289<T> profileFactory, class_3285... providers) {
        this.profileFactory = profileFactory;
        this.providers = Arrays.asList(providers);
    }

    public synchronized void method_14445() {
        this.profiles.clear();
        for (class_3285 provider : this.providers) provider.method_14453(profile -> this.profiles.put(profile.method_14463(), profile), this.profileFactory);
        this.enabled.removeIf(profile -> !this.profiles.containsValue(profile));
    }

    public synchronized void method_14447(Collection<String> names) {
        this.enabled.clear();
        for (String name : names) {
            T profile = this.profiles.get(name);
            if (profile != null && !this.enabled.contains(profile)) this.enabled.add(profile);
        }
    }

    public synchronized Collection<String> method_29206() {
        return new ArrayList<>(this.profiles.keySet());
    }

    public synchronized List<class_3262> method_29211() {
        return this.enabled.stream().map(class_3288::method_14458).collect(Collectors.toList());
    }

    @Override
    public void close() {
    }
}
