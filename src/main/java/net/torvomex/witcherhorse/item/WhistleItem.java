/*
 * Defines the whistle item, with one instance per HorseWhistleType. Using it on the server first
 * sets up the stack's horse state and starter equipment, then hands the stack to
 * ModPackets.handleCallHorse. The tooltip and the default stack run the same two setup calls, so a
 * whistle gets initialized whenever it is shown or created. The tooltip reads cargo and equipment
 * back through HorseCargoInventory.
 */
package net.torvomex.witcherhorse.item;

import java.util.List;

import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.network.ModPackets;
import net.torvomex.witcherhorse.util.WhistleHorseState;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class WhistleItem extends class_1792 {
    private final HorseWhistleType whistleType;

    public WhistleItem(HorseWhistleType whistleType, class_1792.class_1793 settings) {
        super(settings);
        this.whistleType = whistleType;
    }

    public HorseWhistleType getWhistleType() {
        return whistleType;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Setup and the call run only on the server and only for a server player; on the client,
        // use just starts the hand animation.
        if (!world.method_8608() && user instanceof class_3222 sp) {
            // State is set up before equipment, and both before the call, so handleCallHorse
            // receives a prepared stack.
            WhistleHorseState.ensureInitialized(stack, whistleType, world.method_8409());
            HorseCargoInventory.ensureStarterEquipment(stack, whistleType);
            ModPackets.handleCallHorse(sp, stack);
        }

        // Marks the hand as in use; the use lasts at most the 16 ticks returned by method_7881.
        user.method_6019(hand);
        // The swing flag is true only on the client side.
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // World can be null here, in which case no setup is done and the lines below show whatever
        // the stack already holds.
        if (world != null) {
            WhistleHorseState.ensureInitialized(stack, whistleType, world.method_8409());
            HorseCargoInventory.ensureStarterEquipment(stack, whistleType);
        }

        tooltip.add(class_2561.method_43471("item.witcherhorse.horse_whistle.tooltip"));
        tooltip.add(class_2561.method_43469("item.witcherhorse.horse_name", WhistleHorseState.getHorseName(stack)));
        tooltip.add(class_2561.method_43471("item.witcherhorse.horse_power." + whistleType.method_15434()));

        HorseCargoInventory cargo = new HorseCargoInventory(stack, whistleType);
        class_2371<class_1799> allItems = cargo.copyAllItems();

        // At most four non-empty cargo stacks are listed and the rest are counted; for example, 6
        // filled slots show 4 lines plus a "more" line with 2.
        int shown = 0;
        int others = 0;

        for (int i = HorseCargoInventory.CARGO_START; i < allItems.size(); i++) {
            class_1799 item = allItems.get(i);
            if (item.method_7960()) continue;

            if (shown < 4) {
                tooltip.add(class_2561.method_43470("  \u2022 ").method_10852(item.method_7964()).method_10852(class_2561.method_43470(" x" + item.method_7947())));
                shown++;
            } else {
                others++;
            }
        }

        // Saddle and armor are listed after cargo and never count toward the four-line limit.
        if (!allItems.get(HorseCargoInventory.SADDLE_SLOT).method_7960()) {
            tooltip.add(class_2561.method_43470("  \u2022 ").method_10852(allItems.get(HorseCargoInventory.SADDLE_SLOT).method_7964()));
        }
        if (!allItems.get(HorseCargoInventory.ARMOR_SLOT).method_7960()) {
            tooltip.add(class_2561.method_43470("  \u2022 ").method_10852(allItems.get(HorseCargoInventory.ARMOR_SLOT).method_7964()));
        }
        if (others > 0) {
            tooltip.add(class_2561.method_43469("container.shulkerBox.more", others));
        }
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 16;
    }

    @Override
    public class_1799 method_7854() {
        // Default stacks also come with horse state and a starter saddle, using a fresh random
        // source because no world is available here.
        class_1799 stack = super.method_7854();
        WhistleHorseState.ensureInitialized(stack, whistleType, class_5819.method_43047());
        HorseCargoInventory.ensureStarterEquipment(stack, whistleType);
        return stack;
    }
}
