// Stand-in for Minecraft 1.20.1's HandledScreens (class_3929): the client screen for each handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    public interface class_3930<M extends class_1703, U extends class_465<M>> {
        U create(M handler, class_1661 playerInventory, class_2561 title);
    }

    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    public static boolean isRegistered(class_3917<?> type) {
        return PROVIDERS.containsKey(type);
    }

    /** The client opens a screen: the type makes the client handler and the registered provider the screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(class_3917<?> type, class_310 client, int syncId, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null) throw new IllegalStateException("No screen registered for " + class_7923.field_41187.method_10221(type));
        class_1661 inventory = client.field_1724.method_31548();
        client.currentScreen = provider.create(type.create(syncId, inventory), inventory, title);
    }
}
