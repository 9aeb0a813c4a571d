package net.torvomex.witcherhorse.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.torvomex.witcherhorse.WitcherHorseMod;

/**
 * Ajustes del mod, en config/witcherhorse.json. Los nombres de los campos son las claves del JSON.
 */
public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Defaults until load() runs, since the mixins and the client may ask first. */
    private static ModConfig instance = new ModConfig();

    public boolean allow_whistle_store = true;
    public boolean play_whistle_sound = true;
    public boolean ride_through_leaves = true;
    public boolean auto_third_person_on_mount = true;
    /** "ground" o "chest": dónde quedan las alforjas al morir el caballo. */
    public String death_drop_mode = "ground";
    /** Bloques (ids) que cuentan como techo natural de cueva. */
    public List<String> cave_blocks = List.of(
            "minecraft:stone", "minecraft:deepslate", "minecraft:tuff", "minecraft:granite",
            "minecraft:diorite", "minecraft:andesite", "minecraft:dirt", "minecraft:gravel",
            "minecraft:calcite", "minecraft:cobbled_deepslate", "minecraft:netherrack", "minecraft:basalt");

    public static ModConfig get() {
        return instance;
    }

    public boolean isChestMode() {
        return "chest".equalsIgnoreCase(death_drop_mode);
    }

    /** Lee el archivo; si falta, lo escribe con los valores por defecto. */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("witcherhorse.json");
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    instance = GSON.fromJson(reader, ModConfig.class);
                }
            } else {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(instance, writer);
                }
            }
        } catch (IOException e) {
            WitcherHorseMod.LOGGER.error("[WitcherHorse] Error con la configuración {}: {}", file, e.getMessage());
        }
    }
}
