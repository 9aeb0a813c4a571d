// Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler (class_3244): a player's connection.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    public final class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    /** The player leaves: DISCONNECT fires, then the player is taken off the list and out of the world. */
    public void disconnect() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.method_3760().remove(field_14140);
        field_14140.method_31472();
    }
}
