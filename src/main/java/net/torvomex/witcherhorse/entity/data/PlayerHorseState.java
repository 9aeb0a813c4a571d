/*
 * Keeps one NBT file per player holding whether a horse is stored, the horse's serialized data and
 * an active horse UUID, all inside one root compound. Every public method reads the whole file,
 * then reads or changes the root compound; the writers then write the whole file back, so no state
 * is cached between calls. A missing or unreadable file counts as empty data.
 */
package net.torvomex.witcherhorse.entity.data;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

import net.torvomex.witcherhorse.WitcherHorseMod;
import net.minecraft.class_1498;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class PlayerHorseState {
    /**
     * Layout of the file: the top compound holds ROOT_KEY, and that compound holds HAS_HORSE,
     * HORSE_NBT and the "ActiveHorseId" UUID.
     */
    private static final String ROOT_KEY = "WitcherHorseData";
    private static final String HAS_HORSE = "HasHorse";
    private static final String HORSE_NBT = "HorseNBT";

    // ─── Almacenamiento por archivo .nbt (sobrevive a Death+Respawn) ─────────

    private static File getPlayerDataFile(class_3222 player) {
        Path dir = player.method_5682().method_27050(class_5218.field_24182);
        // The file name carries the player's identifier string, so each player gets a separate
        // file in that directory.
        return dir.resolve("witcherhorse_" + player.method_5845() + ".nbt").toFile();
    }

    private static class_2487 loadFromFile(class_3222 player) {
        File file = getPlayerDataFile(player);
        // Without a file, or after a logged read error, callers get an empty compound, so readers
        // report no horse and writers start from empty data.
        if (file.exists()) {
            try {
                return class_2507.method_10633(file);
            } catch (IOException e) {
                WitcherHorseMod.LOGGER.error("[WitcherHorse] Error leyendo datos de {}: {}",
                        player.method_5477().getString(), e.getMessage());
            }
        }
        return new class_2487();
    }

    private static void saveToFile(class_3222 player, class_2487 data) {
        File file = getPlayerDataFile(player);
        try {
            // Parent directories are created first, so the write can go into a directory that does
            // not exist yet.
            file.getParentFile().mkdirs();
            class_2507.method_10630(data, file);
        } catch (IOException e) {
            WitcherHorseMod.LOGGER.error("[WitcherHorse] Error guardando datos de {}: {}",
                    player.method_5477().getString(), e.getMessage());
        }
    }

    public static boolean hasHorsePersistent(class_3222 player) {
        class_2487 data = loadFromFile(player);
        // Without the root compound the answer is false; otherwise the stored HAS_HORSE flag
        // decides.
        if (!data.method_10545(ROOT_KEY)) return false;
        return data.method_10562(ROOT_KEY).method_10577(HAS_HORSE);
    }

    public static void saveHorsePersistent(class_3222 player, class_1498 horse) {
        class_2487 data = loadFromFile(player);
        // The existing root is reused, so keys this method does not set, such as "ActiveHorseId",
        // survive the rewrite.
        class_2487 root = data.method_10545(ROOT_KEY) ? data.method_10562(ROOT_KEY) : new class_2487();

        class_2487 horseNbt = new class_2487();
        // The horse writes itself into a fresh compound, which replaces any horse data stored
        // before.
        horse.method_5647(horseNbt);
        root.method_10556(HAS_HORSE, true);
        root.method_10566(HORSE_NBT, horseNbt);

        // The root is put back under ROOT_KEY because it may be a new compound that is not yet
        // attached to data.
        data.method_10566(ROOT_KEY, root);
        saveToFile(player, data);
        WitcherHorseMod.LOGGER.info("[WitcherHorse] Caballo guardado para {}", player.method_5477().getString());
    }

    public static void saveHorseNbtPersistent(class_3222 player, class_2487 horseNbt) {
        class_2487 data = loadFromFile(player);
        class_2487 root = data.method_10545(ROOT_KEY) ? data.method_10562(ROOT_KEY) : new class_2487();
        root.method_10556(HAS_HORSE, true);
        root.method_10566(HORSE_NBT, horseNbt.method_10553());
        
        data.method_10566(ROOT_KEY, root);
        saveToFile(player, data);
        WitcherHorseMod.LOGGER.info("[WitcherHorse] Caballo base inicializado para {}", player.method_5477().getString());
    }

    public static class_2487 getHorseNbtPersistent(class_3222 player) {
        class_2487 data = loadFromFile(player);
        // Returns null when the root is absent or HAS_HORSE is false; HORSE_NBT is read only when
        // both checks pass.
        if (!data.method_10545(ROOT_KEY)) return null;
        class_2487 root = data.method_10562(ROOT_KEY);
        if (!root.method_10577(HAS_HORSE)) return null;
        return root.method_10562(HORSE_NBT);
    }

    public static void clearHorsePersistent(class_3222 player) {
        class_2487 data = loadFromFile(player);
        class_2487 root = data.method_10545(ROOT_KEY) ? data.method_10562(ROOT_KEY) : new class_2487();
        // Clearing keeps the root and its other keys but turns HAS_HORSE off and removes the horse
        // data and the active UUID, so getHorseNbtPersistent and getActiveHorseIdPersistent both
        // return null afterwards.
        root.method_10556(HAS_HORSE, false);
        root.method_10551(HORSE_NBT);
        root.method_10551("ActiveHorseId");

        data.method_10566(ROOT_KEY, root);
        saveToFile(player, data);
    }

    public static void setActiveHorseIdPersistent(class_3222 player, UUID uuid) {
        class_2487 data = loadFromFile(player);
        class_2487 root = data.method_10545(ROOT_KEY) ? data.method_10562(ROOT_KEY) : new class_2487();
        // A null UUID removes the key, which makes getActiveHorseIdPersistent return null
        // afterwards.
        if (uuid != null) {
            root.method_25927("ActiveHorseId", uuid);
        } else {
            root.method_10551("ActiveHorseId");
        }
        data.method_10566(ROOT_KEY, root);
        saveToFile(player, data);
    }

    public static UUID getActiveHorseIdPersistent(class_3222 player) {
        class_2487 data = loadFromFile(player);
        if (!data.method_10545(ROOT_KEY)) return null;
        class_2487 root = data.method_10562(ROOT_KEY);
        if (!root.method_25928("ActiveHorseId")) return null;
        return root.method_25926("ActiveHorseId");
    }
}
