// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): 36 main slots (0-8 hotbar), 4 armor, 1 off hand.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> armor = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public final class_1657 field_7546;
    public int selectedSlot;
    private final List<class_2371<class_1799>> parts = List.of(main, armor, field_7544);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 getMainHandStack() {
        return main.get(selectedSlot);
    }

    /** Puts the stack into the first empty main slot; false when none is free. */
    public boolean insertStack(class_1799 stack) {
        int slot = -1;
        for (int i = 0; i < main.size() && slot < 0; i++) {
            if (main.get(i).method_7960()) slot = i;
        }
        if (slot < 0) return false;
        main.set(slot, stack);
        return true;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> part : parts) {
            if (slot < part.size()) return part.get(slot);
            slot -= part.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        for (class_2371<class_1799> part : parts) {
            if (slot < part.size()) {
                part.set(slot, stack);
                return;
            }
            slot -= part.size();
        }
    }

    @Override
    public boolean method_5442() {
        return parts.stream().allMatch(p -> p.stream().allMatch(class_1799::method_7960));
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return method_5438(slot).split(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 old = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return old;
    }

    /**
     * Marking dirty does nothing here; the game's inventory counts its changes.
     */
    @Override public void method_5431() { }
    /**
     * Any player may use it here; the game refuses a removed player or one more than 8 blocks
     * away.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { parts.forEach(p -> p.replaceAll(s -> class_1799.field_8037)); }
}
