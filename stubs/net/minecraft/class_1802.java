// Stand-in for Minecraft 1.20.1's Items (class_1802): the few vanilla items the mod and the host use.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8175 = register("saddle", 1);
    public static final class_1792 APPLE = register("apple", 64);

    private static class_1792 register(String path, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(path),
                new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }
}
