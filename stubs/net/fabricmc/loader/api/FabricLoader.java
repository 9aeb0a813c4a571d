// Stand-in for Fabric Loader: reads fabric.mod.json from the class path and runs the main, then client, entrypoints.
// Mixins are applied by the Java agent in net.fabricmc.loader.impl.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");
    private boolean launched;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() { return gameDir; }
    public Path getConfigDir() { return gameDir.resolve("config"); }

    /** Starts the game once per JVM in this run directory. */
    public synchronized void launch(Path gameDir) throws Exception {
        if (launched) return;
        launched = true;
        this.gameDir = gameDir;
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            for (Object init : entrypoints(mod, "main")) ((ModInitializer) init).onInitialize();
        }
        for (JsonObject mod : mods) {
            // Client entrypoints run right after the main ones at every launch; Fabric runs them
            // only on a client.
            for (Object init : entrypoints(mod, "client")) ((ClientModInitializer) init).onInitializeClient();
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws Exception {
        List<Object> found = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return found;
        for (JsonElement name : all.getAsJsonArray(kind)) {
            // Each entry must be a plain class-name string; Fabric also accepts objects with a
            // value and method references.
            found.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return found;
    }
}
