package net.torvomex.witcherhorse.util;

import java.util.Map;
import java.util.UUID;

import net.torvomex.witcherhorse.WitcherHorseMod;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Escaneo de inventario del jugador para encontrar y leer silbatos.
 */
public class InventoryScanner {

    /** Detectar si Trinkets está instalado al arranque (una sola vez). */
    private static final boolean TRINKETS_LOADED = isTrinketsLoaded();

    /**
     * This only checks that the API class can be found. Failures of the reflective calls below are
     * handled in their own catch blocks.
     */
    private static boolean isTrinketsLoaded() {
        try {
            Class.forName("dev.emi.trinkets.api.TrinketsApi");
            WitcherHorseMod.LOGGER.info("[WitcherHorse] Mod Trinkets detectado.");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Devuelve el stack del primer silbato encontrado en mano principal, secundaria o inventario.
     * Si no hay silbato, devuelve field_8037 (vacío).
     */
    public static class_1799 getSelectedWhistle(class_3222 player) {
        // Order: main hand, off hand, then inventory slots with the hotbar first. A whistle
        // equipped in Trinkets is never returned here.
        class_1799 mainStack = player.method_6047();
        if (isWhistle(mainStack)) return mainStack;

        class_1799 offStack = player.method_6079();
        if (isWhistle(offStack)) return offStack;

        int slot = findWhistleSlot(player);
        return slot >= 0 ? player.method_31548().method_5438(slot) : class_1799.field_8037;
    }

    /**
     * Devuelve la mano donde está el silbato seleccionado, o la mano principal como fallback.
     */
    public static class_1268 getSelectedWhistleHand(class_3222 player) {
        // Falls back to the main hand even when the whistle is only in the inventory, so the
        // returned hand may not hold it.
        if (isWhistle(player.method_6047())) return class_1268.field_5808;
        if (isWhistle(player.method_6079())) return class_1268.field_5810;
        return class_1268.field_5808;
    }

    /**
     * Indica si el jugador lleva algún silbato (inventario o Trinkets).
     */
    public static boolean hasWhistle(class_3222 player) {
        // Trinkets is searched only if the mod was detected and no whistle was found in the hands
        // or inventory.
        return !getSelectedWhistle(player).method_7960()
                || (TRINKETS_LOADED && hasAnyTrinketWhistle(player));
    }

    /**
     * Busca el índice de slot del inventario que contiene un silbato Witcher.
     * Hotbar (0-8) tiene prioridad sobre el resto del inventario (9+).
     */
    public static int findWhistleSlot(class_3222 player) {
        // Hotbar (slots 0-8)
        for (int i = 0; i < 9 && i < player.method_31548().method_5439(); ++i) {
            if (isWhistle(player.method_31548().method_5438(i))) return i;
        }
        // Inventario principal (slots 9+)
        for (int i = 9; i < player.method_31548().method_5439(); ++i) {
            if (isWhistle(player.method_31548().method_5438(i))) return i;
        }
        // -1 means no slot holds a whistle; getSelectedWhistle turns it into the empty stack.
        return -1;
    }

    /**
     * Busca el silbato que tiene el ID especificado: primero en el inventario
     * del jugador y finalmente en Trinkets si está instalado.
     */
    public static class_1799 findWhistleById(class_3222 player, UUID whistleId) {
        // A null id never matches. Slots are scanned in index order and the first match wins;
        // unlike getSelectedWhistle, the hands are not checked first.
        if (whistleId == null) return class_1799.field_8037;
        for (int i = 0; i < player.method_31548().method_5439(); ++i) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (matchesWhistleId(stack, whistleId)) return stack;
        }
        if (TRINKETS_LOADED) {
            class_1799 trinket = findTrinketWhistleById(player, whistleId);
            if (!trinket.method_7960()) return trinket;
        }
        return class_1799.field_8037;
    }

    // ─── Comprobaciones ────────────────────────────────────────────────────

    /** Indica si el stack contiene un silbato Witcher registrado. */
    public static boolean isWhistle(class_1799 stack) {
        return !stack.method_7960() && WitcherHorseMod.isRegisteredWhistle(stack.method_7909());
    }

    private static boolean matchesWhistleId(class_1799 stack, UUID whistleId) {
        // A stack without an id yields null, which never equals whistleId.
        return isWhistle(stack) && whistleId.equals(WhistleHorseState.getWhistleId(stack));
    }

    // ─── Helpers de Trinkets por reflexión ────────────────────────────────

    /**
     * Indica si hay algún silbato equipado en Trinkets del jugador.
     * Usa reflexión directa sobre dev.emi.trinkets.api.TrinketsApi.
     */
    private static boolean hasAnyTrinketWhistle(class_3222 player) {
        // Any exception, such as a missing method or an unexpected return type, is logged and
        // counted as no whistle.
        try {
            Class<?> apiClass = Class.forName("dev.emi.trinkets.api.TrinketsApi");
            Object trinketComponent = apiClass.getMethod("getTrinketComponent", class_1309.class)
                    .invoke(null, player);
            if (trinketComponent == null) return false;

            Map<?, ?> equipped = (Map<?, ?>) trinketComponent.getClass()
                    .getMethod("getAllEquipped").invoke(trinketComponent);

            for (Map.Entry<?, ?> entry : equipped.entrySet()) {
                // Each equipped value must expose getRight returning the stack. A value without it
                // ends the whole scan through the catch.
                Object tuple = entry.getValue();
                class_1799 s = (class_1799) tuple.getClass().getMethod("getRight").invoke(tuple);
                if (isWhistle(s)) return true;
            }
        } catch (Exception e) {
            WitcherHorseMod.LOGGER.warn("[WitcherHorse] Error buscando silbato en Trinkets: {}", e.getMessage());
        }
        return false;
    }

    /**
     * Busca en Trinkets del jugador el silbato con el ID indicado.
     * Devuelve field_8037 si no lo encuentra.
     */
    private static class_1799 findTrinketWhistleById(class_3222 player, UUID whistleId) {
        // Same reflective path as hasAnyTrinketWhistle; any error yields the empty stack.
        try {
            Class<?> apiClass = Class.forName("dev.emi.trinkets.api.TrinketsApi");
            Object trinketComponent = apiClass.getMethod("getTrinketComponent", class_1309.class)
                    .invoke(null, player);
            if (trinketComponent == null) return class_1799.field_8037;

            Map<?, ?> equipped = (Map<?, ?>) trinketComponent.getClass()
                    .getMethod("getAllEquipped").invoke(trinketComponent);

            for (Map.Entry<?, ?> entry : equipped.entrySet()) {
                Object tuple = entry.getValue();
                class_1799 s = (class_1799) tuple.getClass().getMethod("getRight").invoke(tuple);
                if (matchesWhistleId(s, whistleId)) return s;
            }
        } catch (Exception e) {
            WitcherHorseMod.LOGGER.warn("[WitcherHorse] Error buscando silbato por ID en Trinkets: {}", e.getMessage());
        }
        return class_1799.field_8037;
    }
}
