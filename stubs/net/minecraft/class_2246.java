// Stand-in for Minecraft 1.20.1's Blocks (class_2246): the few blocks the mod and the host use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(false, true));
    public static final class_2248 STONE = register("stone", new class_2248(true, false));
    public static final class_2248 WATER = register("water", new class_2248(false, true));
    public static final class_2248 OAK_LEAVES = register("oak_leaves", new class_2397());
    public static final class_2248 field_10034 = register("chest", new class_2248(true, false) {
        // Takes only the position here, while Minecraft's createBlockEntity also takes the block
        // state.
        @Override
        public class_2586 createBlockEntity(class_2338 pos) {
            return new class_2595(pos);
        }
    });

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(path), block);
    }
}
