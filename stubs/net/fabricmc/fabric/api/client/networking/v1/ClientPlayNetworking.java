// Stand-in for Fabric API's ClientPlayNetworking: sends to the integrated server as the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    public static void send(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(channel, class_310.method_1551().field_1724.serverPlayer, buf);
    }
}
