package net.torvomex.witcherhorse.util;

import java.util.List;
import java.util.UUID;

import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

/**
 * Gestión de NBT para los silbatos Witcher.
 * Concentra toda la lectura y escritura de datos persistentes del stack.
 */
public final class WhistleHorseState {

    private WhistleHorseState() {}

    // ─── Claves NBT ────────────────────────────────────────────────────────

    public static final String WHISTLE_ID_KEY     = "WhistleId";
    /**
     * These key strings are stored in the stack's NBT. Renaming one leaves existing whistles with
     * their data under the old key.
     */
    public static final String HORSE_NAME_KEY     = "HorseName";
    public static final String HORSE_TYPE_KEY     = "HorseType";
    public static final String HORSE_NBT_KEY      = "StoredHorseNbt";
    public static final String ACTIVE_HORSE_ID_KEY = "ActiveHorseId";
    public static final String SUMMON_READY_TICK_KEY = "SummonReadyTick";
    public static final String DEAD_X_KEY              = "DeadX";
    public static final String DEAD_Y_KEY              = "DeadY";
    public static final String DEAD_Z_KEY              = "DeadZ";
    public static final String DEAD_LABEL_KEY          = "DeadLabel";

    /**
     * Only COMMON whistles draw a name from this list; every other type uses its own default name.
     */
    private static final List<String> COMMON_NAMES =
            List.of("Bruma", "Nube", "Luna", "Trigo", "Ceniza");


    // ─── Setup inicial ─────────────────────────────────────────────────────

    /**
     * Garantiza que el ItemStack tenga todos sus campos NBT inicializados.
     */
    public static void ensureInitialized(class_1799 stack, HorseWhistleType itemType, class_5819 random) {
        // Each field is written only when it is absent, so repeated calls keep the existing id,
        // type and name.
        class_2487 nbt = stack.method_7948();

        if (!nbt.method_25928(WHISTLE_ID_KEY)) {
            nbt.method_25927(WHISTLE_ID_KEY, UUID.randomUUID());
        }

        if (!nbt.method_10545(HORSE_TYPE_KEY)) {
            nbt.method_10582(HORSE_TYPE_KEY, itemType.method_15434());
        }

        if (!nbt.method_10545(HORSE_NAME_KEY)) {
            // random is used only here, for a COMMON whistle that has no stored name.
            String defaultName = itemType == HorseWhistleType.COMMON
                    ? COMMON_NAMES.get(random.method_43048(COMMON_NAMES.size()))
                    : itemType.getDefaultHorseName();
            nbt.method_10582(HORSE_NAME_KEY, defaultName);
        }
    }

    // ─── ID del silbato ────────────────────────────────────────────────────

    public static UUID getWhistleId(class_1799 stack) {
        // Readers null-check method_7969 and fall back to null, a default name or 0. Writers use
        // method_7948.
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_25928(WHISTLE_ID_KEY)
                ? nbt.method_25926(WHISTLE_ID_KEY)
                : null;
    }

    // ─── Tipo de caballo ───────────────────────────────────────────────────

    public static HorseWhistleType getHorseType(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        // With no tag, null is passed to fromString.
        return HorseWhistleType.fromString(nbt != null ? nbt.method_10558(HORSE_TYPE_KEY) : null);
    }

    public static void setHorseType(class_1799 stack, HorseWhistleType type) {
        stack.method_7948().method_10582(HORSE_TYPE_KEY, type.method_15434());
    }

    // ─── Nombre del caballo ────────────────────────────────────────────────

    public static String getHorseName(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(HORSE_NAME_KEY)) return nbt.method_10558(HORSE_NAME_KEY);
        // Fallback for stacks without a name; it is not one of the names ensureInitialized
        // assigns.
        return "Rocinante";
    }

    public static void setHorseName(class_1799 stack, String horseName) {
        stack.method_7948().method_10582(HORSE_NAME_KEY, horseName);
    }

    // ─── Caballo guardado (NBT del caballo) ────────────────────────────────

    public static class_2487 getStoredHorseNbt(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545(HORSE_NBT_KEY)
                ? nbt.method_10562(HORSE_NBT_KEY).method_10553()
                : null;
    }

    public static void setStoredHorseNbt(class_1799 stack, class_2487 horseNbt) {
        stack.method_7948().method_10566(HORSE_NBT_KEY, horseNbt.method_10553());
    }

    public static void clearStoredHorse(class_1799 stack) {
        stack.method_7948().method_10551(HORSE_NBT_KEY);
    }

    // ─── ID de entidad activa ──────────────────────────────────────────────

    public static UUID getActiveHorseId(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_25928(ACTIVE_HORSE_ID_KEY)
                ? nbt.method_25926(ACTIVE_HORSE_ID_KEY)
                : null;
    }

    public static void setActiveHorseId(class_1799 stack, UUID horseId) {
        class_2487 nbt = stack.method_7948();
        // Null removes the key, so getActiveHorseId reports null again.
        if (horseId == null) {
            nbt.method_10551(ACTIVE_HORSE_ID_KEY);
        } else {
            nbt.method_25927(ACTIVE_HORSE_ID_KEY, horseId);
        }
    }

    // ─── Marca de muerte ───────────────────────────────────────────────────

    /**
     * Registra la posición de muerte del caballo directamente en el NBT del silbato.
     * Persiste hasta que se llame clearDeathMark.
     */
    public static void markDeath(class_1799 stack, class_2338 pos) {
        class_2487 nbt = stack.method_7948();
        nbt.method_10569(DEAD_X_KEY, pos.method_10263());
        nbt.method_10569(DEAD_Y_KEY, pos.method_10264());
        nbt.method_10569(DEAD_Z_KEY, pos.method_10260());
        // For position (10, 64, -5) the label is "10 64 -5", and a horse named Bruma shows "Bruma:
        // 10 64 -5".
        String label = pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
        nbt.method_10582(DEAD_LABEL_KEY, label);

        // ── Rename dinámico del stack ──────────────────────────────────────
        // Sobreescribe el CustomName con "NombreCaballo: X Y Z" en texto rojo.
        // Refleja visualmente que el silbato está marcado y dónde murió el caballo.
        String horseName = getHorseName(stack);
        // Replaces any custom name the stack already had.
        stack.method_7977(
                class_2561.method_43470(horseName + ": " + label)
                        .method_27692(class_124.field_1061)  // rojo
        );

    }

    /**
     * Limpia la marca de muerte del NBT y quita el nombre personalizado del stack.
     */
    public static void clearDeathMark(class_1799 stack) {
        class_2487 nbt = stack.method_7948();
        nbt.method_10551(DEAD_X_KEY);
        nbt.method_10551(DEAD_Y_KEY);
        nbt.method_10551(DEAD_Z_KEY);
        nbt.method_10551(DEAD_LABEL_KEY);
        // Also removes any custom name, not only the one markDeath set.
        stack.method_7925();
    }

    // ─── Comprobaciones derivadas ──────────────────────────────────────────

    public static boolean hasStoredHorse(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545(HORSE_NBT_KEY);
    }

    // ─── Cooldown de invocación ───────────────────────────────────────────

    /** Marca la tick en que podrá invocarse de nuevo. */
    public static void setSummonCooldown(class_1799 stack, long currentTick, long cooldownTicks) {
        // Stores an absolute tick: at tick 1000 with a 200-tick cooldown, the ready tick is 1200.
        stack.method_7948().method_10544(SUMMON_READY_TICK_KEY, currentTick + cooldownTicks);
    }

    /** Ticks restantes de cooldown. Devuelve 0 si ya se puede invocar. */
    public static long getRemainingCooldown(class_1799 stack, long currentTick) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(SUMMON_READY_TICK_KEY)) {
            // At tick 1150 that leaves 50. Past the ready tick the difference is negative and is
            // clamped to 0.
            return Math.max(0L, nbt.method_10537(SUMMON_READY_TICK_KEY) - currentTick);
        }
        return 0L;
    }

    // ─── Upgrade de stack ──────────────────────────────────────────────────

    /**
     * Reemplaza el stack actual del jugador por uno del nuevo tipo,
     * copiando el NBT del anterior. Sustituye el item en el mismo slot
     * (hotbar, inventario u offhand) para que no se mueva.
     */
    public static void upgradeWhistleStack(class_3222 player, class_1799 currentStack, HorseWhistleType newType) {
        class_1792 replacementItem = WitcherHorseMod.getWhistleItem(newType);
        // Already the right item: only the stored type changes, on the same stack.
        if (replacementItem == currentStack.method_7909()) {
            setHorseType(currentStack, newType);
            return;
        }

        class_1799 replacement = new class_1799(replacementItem, currentStack.method_7947());
        if (currentStack.method_7985()) {
            // The old tag is copied first, so the setHorseType call below overwrites the type it
            // carried.
            replacement.method_7980(currentStack.method_7969().method_10553());
        }
        setHorseType(replacement, newType);

        // Reemplazar en el mismo slot para no mover el ítem de lugar.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Identity comparison: only this exact stack object is replaced, not an equal stack
            // elsewhere.
            if (player.method_31548().method_5438(i) == currentStack) {
                player.method_31548().method_5447(i, replacement);
                return;
            }
        }
        // Off-hand fallback. If the stack is in neither the inventory slots nor the off hand, no
        // slot changes.
        if (player.method_6079() == currentStack) {
            player.method_31548().field_7544.set(0, replacement);
        }
    }
}
