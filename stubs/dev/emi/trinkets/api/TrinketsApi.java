// Stand-in for the Trinkets mod's API, as InventoryScanner calls it by reflection:
// getTrinketComponent(entity).getAllEquipped() gives a map whose values have getRight() returning the stack.
package dev.emi.trinkets.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

public class TrinketsApi {
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new HashMap<>();

    public static TrinketComponent getTrinketComponent(class_1309 entity) {
        return COMPONENTS.computeIfAbsent(entity, e -> new TrinketComponent());
    }

    public static class TrinketComponent {
        private final Map<String, Pair> equipped = new LinkedHashMap<>();

        /** Wears the stack in the named slot (e.g. "chest/necklace"). */
        public void equip(String slot, class_1799 stack) {
            equipped.put(slot, new Pair(slot, stack));
        }

        public Map<String, Pair> getAllEquipped() {
            return equipped;
        }
    }

    public record Pair(String slot, class_1799 stack) {
        public class_1799 getRight() {
            return stack;
        }
    }
}
