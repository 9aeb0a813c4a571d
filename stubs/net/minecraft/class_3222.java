// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): a player on the server with a connection.
package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 networkHandler;
    private int screenSyncId;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.networkHandler = new class_3244(server, this);
    }

    /** Makes the handler through the factory; the integrated client opens the screen registered for its type. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        screenSyncId++;
        currentScreenHandler = factory.createMenu(screenSyncId, method_31548(), this);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.serverPlayer == this) {
            class_3929.open(currentScreenHandler.getType(), client, screenSyncId, factory.getDisplayName());
        }
        return OptionalInt.of(screenSyncId);
    }
}
