// Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703): slots and stack merging.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.of();
    private final class_3917<?> type;
    public final int syncId;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() { return type; }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /**
     * Closing does nothing here; the game's handler gives back or drops the stack held on the
     * cursor.
     */
    public void method_7595(class_1657 player) {
    }

    /** Merges the stack into slots [start, end): first onto equal stacks, then into the first empty slot. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
            class_1799 held = slot.method_7677();
            int room = Math.min(slot.getMaxItemCount(), held.getMaxCount()) - held.method_7947();
            if (!held.method_7960() && class_1799.canCombine(stack, held) && room > 0) {
                int n = Math.min(room, stack.method_7947());
                held.method_7939(held.method_7947() + n);
                stack.method_7939(stack.method_7947() - n);
                slot.method_7668();
                moved = true;
            }
        }
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
            // Only fullness is checked; the game also asks the slot whether it accepts the stack.
            if (slot.method_7681()) continue;
            slot.method_48931(stack.split(Math.min(slot.getMaxItemCount(), stack.getMaxCount())));
            return true;
        }
        return moved;
    }
}
