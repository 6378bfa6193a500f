// Stand-in for the Fabric loader's FabricLoader: reads every fabric.mod.json on the classpath (plus the built-in mods) and creates their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Unlike Fabric Loader, it scans no mods folder and checks no dependencies; it reads only the
 * fabric.mod.json files already on the classpath.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    /** Entrypoint key -> class names, in the order the mods were read. */
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    /** One instance per entrypoint class, shared by every key that names it. */
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoader() {
        addMod("minecraft", "1.16.1");
        // Reported as version 0.0.0 here, where the real loader gives its own version.
        addMod("fabricloader", "0.0.0");
        addMod("java", System.getProperty("java.specification.version"));
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                    addMod(json.get("id").getAsString(), json.get("version").getAsString());
                    if (json.has("entrypoints")) {
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                            List<String> classes = entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
                            entry.getValue().getAsJsonArray().forEach(e -> classes.add(e.getAsString()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addMod(String id, String version) {
        mods.put(id, new ModContainer(new ModMetadata(id, version)));
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public Path getGameDir() {
        return Paths.get("").toAbsolutePath();
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    /** Creates (once per class) and returns the entrypoints declared under this key. */
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String className : entrypoints.getOrDefault(key, Collections.emptyList())) {
            Object instance = instances.computeIfAbsent(className, name -> {
                try {
                    // Only a plain class name with a no-argument constructor works here; Fabric's
                    // default adapter also accepts the Class::member form, which fails here.
                    return Class.forName(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not create entrypoint " + name, e);
                }
            });
            result.add(type.cast(instance));
        }
        return result;
    }
}
