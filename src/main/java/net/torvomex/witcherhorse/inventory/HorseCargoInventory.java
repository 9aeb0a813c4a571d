/*
 * Presents a horse's cargo as an inventory whose contents live in the whistle item's NBT under
 * BlockEntityTag. The constructor sizes one backing list as the cargo slots plus two equipment
 * slots, then loads it from the stack. Each change writes the whole list back, so the stack
 * mirrors the list. The inventory view sees only the cargo part, offset by CARGO_START. Saddle and
 * armor are reached through the equipment methods and copied to or from a horse entity's Items
 * list.
 */
package net.torvomex.witcherhorse.inventory;

import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class HorseCargoInventory implements class_1263 {
    // Indices 0 and 1 hold saddle and armor; the exposed cargo slots start at index 2
    public static final int SADDLE_SLOT = 0;
    public static final int ARMOR_SLOT = 1;
    public static final int CARGO_START = 2;

    private final class_1799 whistleStack;
    private final class_2371<class_1799> allItems;
    /**
     * Cargo size comes from the whistle type; for example, 18 for SPIRIT gives a backing list of
     * 20 entries.
     */
    private final int cargoSlots;

    public HorseCargoInventory(class_1799 whistleStack, HorseWhistleType whistleType) {
        this.whistleStack = whistleStack;
        this.cargoSlots = whistleType.getCargoSlots();
        this.allItems = class_2371.method_10213(cargoSlots + CARGO_START, class_1799.field_8037);
        load();
    }

    public int getCargoSlots() {
        return cargoSlots;
    }

    /**
     * Takes a raw backing index, so pass SADDLE_SLOT or ARMOR_SLOT; an index of 2 or more reaches
     * cargo directly.
     */
    public class_1799 getEquipmentStack(int slot) {
        return allItems.get(slot);
    }

    public void setEquipmentStack(int slot, class_1799 stack) {
        allItems.set(slot, stack);
        method_5431();
    }

    /**
     * The body runs once per stack, because the StarterEquipmentInitialized flag set at the end
     * makes later calls return at once. A saddle is added only if the saddle slot is empty, so a
     * stack that already carries one keeps it. setEquipmentStack writes each change into the
     * stack's NBT.
     */
    public static void ensureStarterEquipment(class_1799 whistleStack, HorseWhistleType whistleType) {
        class_2487 nbt = whistleStack.method_7948();
        if (nbt.method_10577("StarterEquipmentInitialized")) {
            return;
        }

        HorseCargoInventory cargo = new HorseCargoInventory(whistleStack, whistleType);
        if (cargo.getEquipmentStack(SADDLE_SLOT).method_7960()) {
            cargo.setEquipmentStack(SADDLE_SLOT, new class_1799(class_1802.field_8175));
        }
        if (cargo.getEquipmentStack(ARMOR_SLOT).method_7960()) {
            cargo.setEquipmentStack(ARMOR_SLOT, class_1799.field_8037);
        }
        nbt.method_10556("StarterEquipmentInitialized", true);
    }

    /**
     * Returns copies of every entry, equipment included, so callers can read or alter them without
     * touching the whistle's data.
     */
    public class_2371<class_1799> copyAllItems() {
        class_2371<class_1799> copy = class_2371.method_10213(allItems.size(), class_1799.field_8037);
        for (int i = 0; i < allItems.size(); i++) {
            copy.set(i, allItems.get(i).method_7972());
        }
        return copy;
    }

    /**
     * Keeps only the entries for slots 0 and 1; the & 255 turns the signed byte into the range
     * 0-255. A slot with no entry becomes empty, so a horse without a saddle clears the stored
     * saddle. A later entry for the same slot overwrites an earlier one.
     */
    public void copyEquipmentFromEntityNbt(class_2487 horseNbt) {
        class_1799 saddle = class_1799.field_8037;
        class_1799 armor = class_1799.field_8037;

        // 9 = list tag, 10 = compound tag
        if (horseNbt.method_10573("Items", 9)) {
            class_2499 items = horseNbt.method_10554("Items", 10);
            for (int i = 0; i < items.size(); i++) {
                class_2487 entry = items.method_10602(i);
                int slot = entry.method_10571("Slot") & 255;
                if (slot == SADDLE_SLOT) {
                    saddle = class_1799.method_7915(entry);
                } else if (slot == ARMOR_SLOT) {
                    armor = class_1799.method_7915(entry);
                }
            }
        }

        allItems.set(SADDLE_SLOT, saddle);
        allItems.set(ARMOR_SLOT, armor);
        method_5431();
    }

    /**
     * Replaces the entity's Items list with just the non-empty saddle and armor. When both are
     * empty, the key is removed rather than written as an empty list.
     */
    public void injectEquipmentIntoEntityNbt(class_2487 horseNbt) {
        class_2499 items = new class_2499();
        appendEquipmentItem(items, SADDLE_SLOT, allItems.get(SADDLE_SLOT));
        appendEquipmentItem(items, ARMOR_SLOT, allItems.get(ARMOR_SLOT));

        if (items.isEmpty()) {
            horseNbt.method_10551("Items");
        } else {
            horseNbt.method_10566("Items", items);
        }
    }

    private void appendEquipmentItem(class_2499 items, int slot, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }

        class_2487 entry = new class_2487();
        // The slot byte written here is what copyEquipmentFromEntityNbt reads back, so the two
        // methods round-trip.
        entry.method_10567("Slot", (byte) slot);
        stack.method_7953(entry);
        items.add(entry);
    }

    /**
     * With no BlockEntityTag on the stack, every slot keeps its empty default.
     */
    private void load() {
        class_2487 blockEntityTag = whistleStack.method_7941("BlockEntityTag");
        if (blockEntityTag != null) {
            class_1262.method_5429(blockEntityTag, allItems);
        }
    }

    @Override
    public void method_5431() {
        // Writes the whole backing list, equipment and cargo alike, each time anything changes.
        class_2487 blockEntityTag = whistleStack.method_7911("BlockEntityTag");
        class_1262.method_5426(blockEntityTag, allItems);
        whistleStack.method_7948().method_10566("BlockEntityTag", blockEntityTag);
    }

    @Override
    public int method_5439() {
        return cargoSlots;
    }

    @Override
    public boolean method_5442() {
        // Only cargo entries are checked; a stored saddle or armor does not make the inventory
        // count as non-empty.
        for (int i = CARGO_START; i < allItems.size(); i++) {
            if (!allItems.get(i).method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        // Inventory slot 0 maps to backing index 2, slot 5 to index 7, and so on.
        return allItems.get(slot + CARGO_START);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // The NBT is rewritten only when something was actually taken out.
        class_1799 result = class_1262.method_5430(allItems, slot + CARGO_START, amount);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(allItems, slot + CARGO_START);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        allItems.set(slot + CARGO_START, stack);
        // The count is cut to the per-stack maximum after the stack is stored; the list holds this
        // same stack object, so the cut applies there too.
        if (stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        // Clears cargo only; saddle and armor remain.
        for (int i = CARGO_START; i < allItems.size(); i++) {
            allItems.set(i, class_1799.field_8037);
        }
        method_5431();
    }
}
