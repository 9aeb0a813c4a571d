// Stand-in for Minecraft 1.20.1's EntityType (class_1299): a factory, spawn group and size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * With no factory, create throws here for these two; Minecraft's ITEM makes an item entity and
     * PLAYER returns null.
     */
    public static final class_1299<class_1657> PLAYER = vanilla("player", new class_1299<>(null, class_1311.MISC, class_4048.method_18385(0.6f, 1.8f)));
    public static final class_1299<class_1542> ITEM = vanilla("item", new class_1299<>(null, class_1311.MISC, class_4048.method_18385(0.25f, 0.25f)));
    public static final class_1299<class_1588> ZOMBIE = vanilla("zombie", new class_1299<>(class_1588::new, class_1311.MONSTER, class_4048.method_18385(0.6f, 1.95f)));

    private static <T extends class_1297> class_1299<T> vanilla(String path, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(path), type);
    }

    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    private final Factory<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(Factory<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    public class_4048 method_18386() { return dimensions; }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }
}
