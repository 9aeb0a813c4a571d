/*
 * Removes horses that have a whistle id from the world in two ways. When a chunk unloads, each
 * such horse inside it is serialized through its online owner's matching whistle, or discarded
 * when that is not possible. Every 40th server tick, each world is swept for such horses whose
 * owner UUID is missing or whose owner is not online, and those are discarded. Both paths look up
 * the owner by UUID in the server's player list.
 */
package net.torvomex.witcherhorse.event;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Monitorea la descarga de chunks para serializar en el silbato
 * todo caballo cuyo chunk se descargue; si el dueño está offline o no
 * tiene el silbato, el caballo se descarta.
 *
 * También elimina periódicamente los caballos cuyo dueño está offline.
 */
public class ChunkUnloadHandler {

    public static void register() {
        // ── 1. Guardar caballo al descargarse el chunk ──
        ServerChunkEvents.CHUNK_UNLOAD.register(ChunkUnloadHandler::onChunkUnload);

        // ── 2. Cada 40 ticks, eliminar caballos cuyos dueños están offline ──
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The tick counter modulo 40 lets the sweep run on one tick in forty, for example
            // ticks 40, 80 and 120.
            if (server.method_3780() % 40 != 0) return;
            for (class_3218 world : server.method_3738()) {
                removeOwnerlessHorses(world);
            }
        });

        WitcherHorseMod.LOGGER.info("[WitcherHorse] ChunkUnloadHandler registrado.");
    }

    private static void onChunkUnload(class_3218 world, class_2818 chunk) {
        // The box covers the full world height over the chunk's 16 by 16 columns; for a chunk
        // starting at x 32, z -16, it spans x 32 to 48 and z -16 to 0.
        class_238 chunkBox = new class_238(
            chunk.method_12004().method_8326(), world.method_31607(),  chunk.method_12004().method_8328(),
            chunk.method_12004().method_8326() + 16, world.method_31600(), chunk.method_12004().method_8328() + 16
        );
        // Only horses with a bound whistle id are handled; other horses in the chunk are left
        // alone.
        List<WitcherHorseEntity> horses = world.method_8390(
                WitcherHorseEntity.class,
                chunkBox,
                e -> e.getBoundWhistleId() != null
        );
        for (WitcherHorseEntity horse : horses) {
            UUID ownerUuid = horse.method_6139();
            if (ownerUuid == null) { horse.method_31472(); continue; }
            class_3222 owner = world.method_8503().method_3760()
                    .method_14602(ownerUuid);
            // With no online owner there is no player whose inventory can be searched for the
            // whistle, so the horse is discarded unsaved.
            if (owner == null) {
                horse.method_31472();
                WitcherHorseMod.LOGGER.info("[WitcherHorse] Caballo '{}' descartado al descargar chunk (dueño offline).",
                        horse.getHorseName());
                continue;
            }
            class_1799 whistle = InventoryScanner.findWhistleById(owner,
                    horse.getBoundWhistleId());
            if (whistle.method_7960()) {
                horse.method_31472();
                continue;
            }
            // The horse is saved before it leaves the world only when its owner is online and
            // holds the matching whistle.
            horse.serializeAndDiscard(owner);
        }
    }

    private static void removeOwnerlessHorses(class_3218 world) {
        // The search box spans the world border's horizontal bounds and the full world height, so
        // the check covers the whole area inside the border.
        List<WitcherHorseEntity> horses = world.method_8390(
                WitcherHorseEntity.class,
                new class_238(world.method_8621().method_11976(), world.method_31607(), world.method_8621().method_11958(), world.method_8621().method_11963(), world.method_31600(), world.method_8621().method_11977()),
                e -> e.getBoundWhistleId() != null
        );
        for (WitcherHorseEntity horse : horses) {
            UUID ownerUuid = horse.method_6139();
            if (ownerUuid == null) { horse.method_31472(); continue; }
            class_3222 owner = world.method_8503().method_3760()
                    .method_14602(ownerUuid);
            // Unlike the chunk path, this sweep keeps a horse whose owner is online, whether or
            // not the owner holds its whistle.
            if (owner == null) {
                horse.method_31472();
                WitcherHorseMod.LOGGER.info("[WitcherHorse] Caballo '{}' removido del mundo (dueño offline).",
                        horse.getHorseName());
            }
        }
    }
}
