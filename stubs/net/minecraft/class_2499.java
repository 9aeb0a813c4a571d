// Stand-in for Minecraft 1.20.1's NbtList (class_2499): a list of NBT values (compounds, lists, numbers, strings).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> implements class_2520 {
    public class_2487 method_10602(int i) {
        return i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(v -> copy.add(class_2487.copyValue(v)));
        return copy;
    }
}
