// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the player, options, open screen and client tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_465<?> currentScreen;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The client joins the integrated server as this server player. */
    public void setPlayer(class_3222 player) {
        field_1724 = player == null ? null : new class_746(player);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
