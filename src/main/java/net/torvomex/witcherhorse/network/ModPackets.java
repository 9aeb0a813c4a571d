/*
 * Handles the horse whistle call: the client sends an empty packet, and the server resolves the
 * player's selected whistle, then either teleports a horse already in the world or spawns one
 * rebuilt from NBT stored on the whistle stack. The whistle stack holds the shared state through
 * WhistleHorseState: whistle id, horse name, active horse UUID, stored horse NBT, cooldown and
 * death mark. Spawn spots are searched behind the player with ground and clearance checks, and the
 * search is refused under a ceiling of configured cave blocks.
 */
package net.torvomex.witcherhorse.network;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.item.WhistleItem;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.torvomex.witcherhorse.util.WhistleHorseState;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class ModPackets {
    public static final class_2960 CALL_HORSE_PACKET_ID = new class_2960("witcherhorse", "call_horse");

    public static void registerServerPackets() {
        // The packet buffer is never read, and the handler is passed to server.execute so that
        // world and item-stack changes run on the server thread rather than the networking
        // callback.
        ServerPlayNetworking.registerGlobalReceiver(CALL_HORSE_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> handleCallHorse(player, InventoryScanner.getSelectedWhistle(player)));
        });
    }

    @Environment(EnvType.CLIENT)
    public static void registerClientPackets() {
    }

    @Environment(EnvType.CLIENT)
    public static void sendCallHorsePacket() {
        // The payload is empty because the server reads the selected whistle from the player's own
        // inventory.
        ClientPlayNetworking.send(CALL_HORSE_PACKET_ID, PacketByteBufs.empty());
    }

    /**
     * The order matters: the item is validated, then the whistle state, starter tack and starter
     * horse NBT are put in place before the cooldown check and the lookups, so every later step
     * finds them present.
     */
    public static void handleCallHorse(class_3222 player, class_1799 whistleStack) {
        if (whistleStack.method_7960() || !(whistleStack.method_7909() instanceof WhistleItem whistleItem)) {
            player.method_7353(class_2561.method_43471("msg.witcherhorse.no_whistle"), true);
            return;
        }

        HorseWhistleType itemType = whistleItem.getWhistleType();
        // This runs before createStarterHorseNbt and the lookups below, which read the whistle id
        // and horse name from the stack.
        WhistleHorseState.ensureInitialized(whistleStack, itemType, player.method_37908().method_8409());
        HorseCargoInventory.ensureStarterEquipment(whistleStack, itemType);
        if (!WhistleHorseState.hasStoredHorse(whistleStack)) {
            WhistleHorseState.setStoredHorseNbt(whistleStack, createStarterHorseNbt((class_3218) player.method_37908(), player, whistleStack, itemType));
        }

        long cd = WhistleHorseState.getRemainingCooldown(whistleStack, player.method_37908().method_8510());
        if (cd > 0) {
            // The cooldown is in ticks and is shown in seconds; 30 ticks gives "1.5". Locale.US
            // keeps the decimal point a dot in every locale.
            player.method_7353(class_2561.method_43469("msg.witcherhorse.cooldown", String.format(Locale.US, "%.1f", cd / 20.0)), true);
            return;
        }

        // If horse already spawned, just teleport it to the player
        UUID activeId = WhistleHorseState.getActiveHorseId(whistleStack);
        // The stored id can be stale, because the entity is looked up only in the player's world
        // and may be removed or absent there; a stale id is cleared and the search below takes
        // over.
        if (activeId != null) {
            class_1297 existing = ((class_3218) player.method_37908()).method_14190(activeId);
            if (existing instanceof WitcherHorseEntity horse && !horse.method_31481()) {
                teleportHorse(player, horse, whistleStack);
                return;
            }
            WhistleHorseState.setActiveHorseId(whistleStack, null);
        }

        UUID whistleId = WhistleHorseState.getWhistleId(whistleStack);
        WitcherHorseEntity existingHorse = findLoadedHorseByWhistleId(player.method_5682(), whistleId);
        // A horse in another world is packed into its whistle and spawned below in the player's.
        if (existingHorse != null && existingHorse.method_37908() != player.method_37908()) {
            existingHorse.serializeAndDiscard(player);
        }
        // This teleports only a horse that is still present, so a horse packed by the step above
        // is handled by the spawn path instead.
        if (existingHorse != null && !existingHorse.method_31481()) {
            WhistleHorseState.setActiveHorseId(whistleStack, existingHorse.method_5667());
            teleportHorse(player, existingHorse, whistleStack);
            return;
        }

        class_2487 savedNbt = WhistleHorseState.getStoredHorseNbt(whistleStack);
        class_243 spawnPos = calculateSpawnPosition(player);
        // On failure no cooldown is set, so the player can call again at once.
        if (spawnPos == null) {
            player.method_7353(class_2561.method_43471("msg.witcherhorse.no_spawn_pos"), true);
            return;
        }

        WitcherHorseEntity horse = spawnHorse((class_3218) player.method_37908(), player, whistleStack, savedNbt, spawnPos);
        WhistleHorseState.setActiveHorseId(whistleStack, horse.method_5667());
        // The cooldown of 60 ticks is set only after a successful spawn or teleport.
        WhistleHorseState.setSummonCooldown(whistleStack, player.method_37908().method_8510(), 60L);
        WhistleHorseState.clearDeathMark(whistleStack);
        playWhistle((class_3218) player.method_37908(), player.method_19538());
        player.method_7353(class_2561.method_43469("msg.witcherhorse.called", WhistleHorseState.getHorseName(whistleStack)), true);
    }

    /**
     * Unlike spawning, teleporting never fails for lack of a spot.
     */
    private static void teleportHorse(class_3222 player, WitcherHorseEntity horse, class_1799 whistleStack) {
        class_243 pos = calculateSpawnPosition(player);
        if (pos == null) {
            // The fallback is 4 blocks against the player's look vector, used when the search
            // found no spot, including under a cave ceiling.
            pos = player.method_19538().method_1020(player.method_5828(1.0f).method_1021(4.0));
        }
        horse.method_5848();
        horse.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, player.method_36454(), 0f);
        // Clearing the current path stops the horse walking on toward a target it chose before the
        // jump.
        horse.method_5942().method_6340();
        WhistleHorseState.setSummonCooldown(whistleStack, player.method_37908().method_8510(), 60L);
        WhistleHorseState.clearDeathMark(whistleStack);
        playWhistle((class_3218) player.method_37908(), player.method_19538());
        player.method_7353(class_2561.method_43469("msg.witcherhorse.called", horse.getHorseName()), true);
    }

    /**
     * A temporary entity is built only to serialize its defaults plus owner, tamed flag and
     * whistle binding; it is never added to the world.
     */
    private static class_2487 createStarterHorseNbt(class_3218 world, class_3222 owner, class_1799 whistleStack, HorseWhistleType type) {
        WitcherHorseEntity horse = new WitcherHorseEntity(WitcherHorseMod.WITCHER_HORSE_ENTITY, world);
        horse.method_6732(owner.method_5667());
        horse.method_6766(true);
        horse.bindToWhistle(WhistleHorseState.getWhistleId(whistleStack), type, WhistleHorseState.getHorseName(whistleStack));
        class_2487 nbt = new class_2487();
        horse.method_5647(nbt);
        nbt.method_10551("Items"); // Clear saved horse inventory; tack lives in whistle stack
        return nbt;
    }

    private static WitcherHorseEntity spawnHorse(class_3218 world, class_3222 owner, class_1799 whistleStack, class_2487 savedNbt, class_243 pos) {
        WitcherHorseEntity horse = new WitcherHorseEntity(WitcherHorseMod.WITCHER_HORSE_ENTITY, world);
        // The stored NBT is copied so the whistle keeps its saved data unchanged. UUID, position,
        // motion, rotation and passengers are removed so that loading does not bring back the old
        // identity, placement or riders.
        class_2487 nbt = savedNbt.method_10553();
        nbt.method_10551("UUID");
        nbt.method_10551("Pos");
        nbt.method_10551("Motion");
        nbt.method_10551("Rotation");
        nbt.method_10551("Passengers");
        HorseCargoInventory cargo = new HorseCargoInventory(whistleStack, WhistleHorseState.getHorseType(whistleStack));
        // Equipment from the whistle's cargo is written into the NBT before it is loaded, so the
        // horse comes in wearing the tack stored on the whistle.
        cargo.injectEquipmentIntoEntityNbt(nbt);
        horse.method_5651(nbt);
        // The id and placement are set after loading the NBT, so the loaded data cannot overwrite
        // them.
        horse.method_5826(UUID.randomUUID());
        horse.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, owner.method_36454(), 0f);
        horse.method_6732(owner.method_5667());
        horse.method_6766(true);
        horse.method_5780(WitcherHorseEntity.WHISTLE_TAG);
        if (!cargo.getEquipmentStack(HorseCargoInventory.SADDLE_SLOT).method_7960()) horse.method_6576(class_3419.field_15248);
        // The armor stack is copied, so the entity and the whistle do not share one stack.
        if (!cargo.getEquipmentStack(HorseCargoInventory.ARMOR_SLOT).method_7960()) horse.method_45375(owner, cargo.getEquipmentStack(HorseCargoInventory.ARMOR_SLOT).method_7972());
        world.method_8649(horse);
        // Goals are set up only after the horse is added to the world.
        horse.initWitcherGoals(owner);
        return horse;
    }

    /**
     * Every loaded world is scanned in a box spanning its whole border and height. The first bound
     * horse that is not removed is returned, and horses in unloaded chunks are not found.
     */
    private static WitcherHorseEntity findLoadedHorseByWhistleId(MinecraftServer server, UUID whistleId) {
        if (server == null || whistleId == null) return null;

        for (class_3218 world : server.method_3738()) {
            class_238 searchBox = new class_238(
                    world.method_8621().method_11976(),
                    world.method_31607(),
                    world.method_8621().method_11958(),
                    world.method_8621().method_11963(),
                    world.method_31600(),
                    world.method_8621().method_11977()
            );
            for (WitcherHorseEntity horse : world.method_8390(WitcherHorseEntity.class, searchBox, entity -> whistleId.equals(entity.getBoundWhistleId()) && !entity.method_31481())) {
                return horse;
            }
        }
        return null;
    }

    /**
     * Returns null under a natural cave ceiling or after 12 failed tries, and each call uses a new
     * Random.
     */
    private static class_243 calculateSpawnPosition(class_3222 player) {
        class_3218 world = (class_3218) player.method_37908();
        if (hasNaturalCaveCeiling(world, player.method_24515())) return null;

        Random rng = new Random();
        class_243 pos = player.method_19538();
        // Adding 180 degrees aims the search opposite the yaw; the look vector is (-sin, cos). Each
        // try goes 10 to 15 blocks that way and up to 2 to either side. For example, yaw 0, dist 12
        // and lat 0 give dx 0 and dz -12; yaw 90 gives dx 12 and dz 0.
        double radYaw = Math.toRadians(player.method_36454() + 180.0);

        for (int i = 0; i < 12; i++) {
            double dist = 10.0 + rng.nextDouble() * 5.0;
            double lat = (rng.nextDouble() - 0.5) * 4.0;
            double dx = -Math.sin(radYaw) * dist - Math.cos(radYaw) * lat;
            double dz = Math.cos(radYaw) * dist - Math.sin(radYaw) * lat;
            int tx = (int) Math.floor(pos.field_1352 + dx);
            int tz = (int) Math.floor(pos.field_1350 + dz);
            int topY = world.method_8624(class_2902.class_2903.field_13202, tx, tz);
            // Columns whose top is at or below the world's bottom are skipped.
            if (topY <= world.method_31607()) continue;
            class_2338 spawnPos = findSafeSpawnPos(world, new class_2338(tx, topY, tz));
            if (spawnPos != null) return class_243.method_24955(spawnPos);
        }
        return null;
    }

    private static class_2338 findSafeSpawnPos(class_3218 world, class_2338 origin) {
        // Heights are tried from 2 above the column top down to 3 below it, and the first with
        // space and support wins; topY 70 tries 72, 71, 70, 69, 68 and 67.
        for (int offset = 2; offset >= -3; offset--) {
            class_2338 candidate = origin.method_10069(0, offset, 0);
            if (hasClearHorseSpace(world, candidate) && hasSupportBelow(world, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean hasClearHorseSpace(class_3218 world, class_2338 pos) {
        // The horse type's dimensions are placed at the candidate, and the space counts only if
        // the box meets no collision.
        class_238 box = WitcherHorseMod.WITCHER_HORSE_ENTITY.method_18386().method_30757(class_243.method_24955(pos));
        return world.method_18026(box);
    }

    /**
     * Checks up to 2 blocks down. A block in the checked tag rejects the spot, while air or a
     * replaceable block passes to the next depth. The first other block decides by having a
     * non-empty collision shape, so air at depth 1 over stone at depth 2 is accepted.
     */
    private static boolean hasSupportBelow(class_3218 world, class_2338 pos) {
        for (int depth = 1; depth <= 2; depth++) {
            class_2338 belowPos = pos.method_10087(depth);
            class_2680 below = world.method_8320(belowPos);
            if (below.method_26164(class_3481.field_15503)) return false;
            if (below.method_26215() || below.method_45474()) continue;
            class_265 shape = below.method_26220(world, belowPos);
            return !shape.method_1110();
        }
        return false;
    }

    /**
     * Looks from 2 to 8 blocks above the player. The first block that is not air, not replaceable
     * and not in the tag decides, and it counts only if the config lists it as a cave block. An
     * open column gives false.
     */
    private static boolean hasNaturalCaveCeiling(class_3218 world, class_2338 playerPos) {
        for (int dy = 2; dy <= 8; dy++) {
            class_2338 checkPos = playerPos.method_10086(dy);
            class_2680 state = world.method_8320(checkPos);
            if (!state.method_26215() && !state.method_45474() && !state.method_26164(class_3481.field_15503)) {
                return isNaturalCaveBlock(state);
            }
        }
        return false;
    }

    private static boolean isNaturalCaveBlock(class_2680 state) {
        // The registry id is matched exactly against the strings in the config's cave_blocks list.
        String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
        return ModConfig.get().cave_blocks.contains(id);
    }

    private static void playWhistle(class_3218 world, class_243 pos) {
        if (!ModConfig.get().play_whistle_sound) return;
        // A null player means no one is left out of hearing the sound, which plays at the player's
        // position.
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, WitcherHorseMod.WHISTLE_SOUND, class_3419.field_15248, 1.0f, 1.0f);
    }
}
