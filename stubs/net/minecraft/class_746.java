// Stand-in for Minecraft 1.20.1's ClientPlayerEntity (class_746): the client's view of its server player
// (one integrated server), sharing that player's inventory and vehicle.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_3222 serverPlayer;

    public class_746(class_3222 serverPlayer) {
        super(serverPlayer.method_37908(), serverPlayer.method_5477().getString());
        this.serverPlayer = serverPlayer;
    }

    @Override public class_1661 method_31548() { return serverPlayer.method_31548(); }
    @Override public class_1297 method_49694() { return serverPlayer.method_49694(); }
}
