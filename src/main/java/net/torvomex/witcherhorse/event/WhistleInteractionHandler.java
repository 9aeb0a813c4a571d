/*
 * Registers server-side hooks that move Witcher horses between the world and the whistle items
 * that own them. Right-clicking a matching horse with its whistle stores the horse in the whistle
 * and removes it from the world. Every 20 ticks, each online player's whistles are refreshed from
 * their live horses. On disconnect and on server stop, the live horses are written into the
 * whistles and removed. All three scans share findHorse, which looks a horse up by the UUID its
 * whistle records; a whistle whose horse cannot be found has that UUID cleared. Nothing runs until
 * register is called, and each call adds another set of listeners.
 */
package net.torvomex.witcherhorse.event;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.torvomex.witcherhorse.util.WhistleHorseState;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class WhistleInteractionHandler {

    public static void register() {

        // Every early return yields PASS, which leaves the click to other handlers and normal
        // entity interaction; only a successful store returns SUCCESS, which ends handling of the
        // click.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!ModConfig.get().allow_whistle_store) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;

            if (entity instanceof WitcherHorseEntity horse) {
                // A sneaking player is passed through, so sneak-clicking a horse never stores it.
                if (player.method_5715()) return class_1269.field_5811;

                if (!InventoryScanner.isWhistle(player.method_5998(hand)))
                    return class_1269.field_5811;

                // The whistle must belong to this particular horse; a whistle tied to another
                // horse leaves it untouched.
                if (!horse.matchesWhistle(player.method_5998(hand)))
                    return class_1269.field_5811;

                horse.serializeAndDiscard(sp);

                // The true flag shows the saved message above the hotbar instead of in chat.
                sp.method_7353(class_2561.method_43469("msg.witcherhorse.saved", horse.getHorseName()), true);

                return class_1269.field_5812;
            }

            return class_1269.field_5811;
        });

        // On logout the player's live horses are packed into their whistles and removed from the
        // world.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                serializeHorsesForPlayer(handler.field_14140, server));

        // Sync active horses into their whistles once per second
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The tick counter modulo 20 lets only ticks 20, 40, 60 and so on through; every other
            // tick returns at once.
            if (server.method_3780() % 20 != 0) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                syncAllHorsesForPlayer(player, server);
            }
        });

        // Players still online at shutdown get the same store-and-remove as a logout.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                serializeHorsesForPlayer(player, server);
            }
        });

        WitcherHorseMod.LOGGER.info("[WitcherHorse] WhistleInteractionHandler registrado.");
    }

    /**
     * Walks every inventory slot, so a player carrying several whistles has each active horse
     * stored. A whistle whose horse is missing or already removed has its active UUID cleared
     * instead, leaving it with no active horse.
     */
    public static void serializeHorsesForPlayer(class_3222 player, MinecraftServer server) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!InventoryScanner.isWhistle(stack)) continue;
            UUID activeId = WhistleHorseState.getActiveHorseId(stack);
            if (activeId == null) continue;

            WitcherHorseEntity horse = findHorse(server, activeId);
            if (horse != null && !horse.method_31481()) {
                // The horse is written into the stack before it is discarded, while its state can
                // still be read.
                horse.serializeInto(stack);
                horse.method_31472();
                WitcherHorseMod.LOGGER.info(
                        "[WitcherHorse] Caballo '{}' serializado al logout de {}",
                        horse.getHorseName(), player.method_5477().getString());
            } else {
                WhistleHorseState.setActiveHorseId(stack, null);
                WitcherHorseMod.LOGGER.warn(
                        "[WitcherHorse] UUID {} no encontrado al logout de {}, limpiando.",
                        activeId, player.method_5477().getString());
            }
        }
    }

    /**
     * Same scan as serializeHorsesForPlayer, but the live horse is only copied into the whistle
     * and stays in the world.
     */
    private static void syncAllHorsesForPlayer(class_3222 player, MinecraftServer server) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!InventoryScanner.isWhistle(stack)) continue;
            UUID activeId = WhistleHorseState.getActiveHorseId(stack);
            if (activeId == null) continue;

            WitcherHorseEntity horse = findHorse(server, activeId);
            if (horse != null && !horse.method_31481()) {
                horse.syncToWhistle(stack);
            } else {
                // Clearing here stops tracking a horse that is gone from every world within one
                // sync pass.
                WhistleHorseState.setActiveHorseId(stack, null);
            }
        }
    }

    /**
     * Checks each loaded world in turn and returns the first entity with this UUID that is a
     * WitcherHorseEntity. It returns null when no world holds a horse with that UUID.
     */
    public static WitcherHorseEntity findHorse(MinecraftServer server, UUID uuid) {
        for (class_3218 world : server.method_3738()) {
            class_1297 e = world.method_14190(uuid);
            if (e instanceof WitcherHorseEntity h) return h;
        }
        return null;
    }
}
