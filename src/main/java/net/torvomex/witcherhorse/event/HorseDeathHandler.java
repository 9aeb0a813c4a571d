package net.torvomex.witcherhorse.event;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.torvomex.witcherhorse.util.WhistleHorseState;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Gestiona la muerte física del caballo:
 * 1. Detecta cuando el caballo muere.
 * 2. Vacía el inventario del silbato en el suelo (o en un cofre si la config lo permite).
 * 3. Actualiza el silbato según su tipo:
 *    - Con HUESITOS: conserva el caballo y aplica un cooldown de invocación.
 *    - Con XRA: conserva el caballo y tiene un 5% de probabilidad de pasar a HUESITOS.
 *    - Resto: pierde el caballo y tiene un 5% de probabilidad de pasar a XRA.
 */
public class HorseDeathHandler {

    public static void register() {
        // The cast assumes the entity's world is a server world.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof WitcherHorseEntity horse)) return;
            onHorseDeath(horse, (class_3218) entity.method_37908());
        });
        WitcherHorseMod.LOGGER.info("[WitcherHorse] HorseDeathHandler registrado.");
    }

    private static void onHorseDeath(WitcherHorseEntity horse, class_3218 world) {
        UUID ownerUuid = horse.method_6139();
        // If there is no owner, the owner is offline, or the whistle is missing, nothing drops and
        // the whistle is left unchanged.
        if (ownerUuid == null) return;
        class_3222 owner = world.method_8503().method_3760()
                .method_14602(ownerUuid);
        if (owner == null) return;
        class_1799 whistleStack = InventoryScanner.findWhistleById(owner,
                horse.getBoundWhistleId());
        if (whistleStack.method_7960()) return;
        WitcherHorseMod.LOGGER.info("[WitcherHorse] Caballo '{}' de {} murió.",
                horse.getHorseName(), owner.method_5477().getString());
        // The cargo is copied before the whistle changes. Each branch then removes the originals,
        // so items are not kept both on the ground and in the whistle.
        List<class_1799> drops = collectCargoItems(whistleStack, horse.getWhistleType());
        if (!drops.isEmpty()) {
            if (ModConfig.get().isChestMode()) {
                spawnChest(world, horse.method_24515(), drops, owner);
            } else {
                dropOnGround(world, horse.method_19538(), drops);
            }
        }

        // The active horse id is cleared for every whistle type, before the per-type handling.
        WhistleHorseState.setActiveHorseId(whistleStack, null);

        // Actualizar el silbato según su tipo
        switch (horse.getWhistleType()) {
            case HUESITOS:
                // Preparar datos del caballo con INVENTARIO VACÍO
                class_2487 freshNbt = new class_2487();
                // Items are removed because the cargo was already dropped. Health is set to the
                // maximum, so the stored horse comes back at full health.
                horse.method_5647(freshNbt);
                freshNbt.method_10551("Items"); // Asegurar que no se guarde el loot
                freshNbt.method_10548("Health", horse.method_6063());
                
                WhistleHorseState.setStoredHorseNbt(whistleStack, freshNbt);
                // 1200 ticks from the current world time, i.e. 60 seconds at 20 ticks per second.
                WhistleHorseState.setSummonCooldown(whistleStack, world.method_8510(), 1200L);
                clearCargoInventory(whistleStack);
                break;

            case XRA:
                // Guardar datos frescos para futuras invocaciones
                class_2487 xraNbt = new class_2487();
                horse.method_5647(xraNbt);
                xraNbt.method_10551("Items");
                xraNbt.method_10548("Health", horse.method_6063());
                WhistleHorseState.setStoredHorseNbt(whistleStack, xraNbt);

                WhistleHorseState.markDeath(whistleStack, horse.method_24515());
                clearCargoInventory(whistleStack);
                // The random float lies in [0,1), so this is a 5% chance. The stored horse takes the
                // new type too, so the upgraded whistle calls a HUESITOS horse.
                if (world.field_9229.method_43057() < 0.05f) {
                    xraNbt.method_10582("WitcherHorseType", HorseWhistleType.HUESITOS.method_15434());
                    WhistleHorseState.setStoredHorseNbt(whistleStack, xraNbt);
                    WhistleHorseState.upgradeWhistleStack(owner, whistleStack, HorseWhistleType.HUESITOS);
                }
                break;

            default:
                // Resto: se pierde el caballo guardado
                WhistleHorseState.markDeath(whistleStack, horse.method_24515());
                // Borrar datos y contenido del silbato
                WhistleHorseState.clearStoredHorse(whistleStack);
                clearCargoInventory(whistleStack);
                // The stored horse and the cargo are cleared before the upgrade roll, so an
                // upgraded whistle copies the cleared stack.
                if (world.field_9229.method_43057() < 0.05f)
                    WhistleHorseState.upgradeWhistleStack(owner, whistleStack, HorseWhistleType.XRA);
                break;
        }
    }

    private static List<class_1799> collectCargoItems(class_1799 whistleStack,
                                                       HorseWhistleType type) {
        HorseCargoInventory cargo = new HorseCargoInventory(whistleStack, type);
        class_2371<class_1799> items = cargo.copyAllItems();
        List<class_1799> result = new ArrayList<>();
        for (class_1799 s : items) {
            // Empty slots are skipped, and each stack is copied before it is returned.
            if (!s.method_7960()) result.add(s.method_7972());
        }
        return result;
    }

    private static void clearCargoInventory(class_1799 whistleStack) {
        // Removes the whole BlockEntityTag key from the whistle stack in one step.
        whistleStack.method_7983("BlockEntityTag");
    }

    private static void dropOnGround(class_3218 world, class_243 pos, List<class_1799> items) {
        for (class_1799 stack : items) {
            class_1542 ent = new class_1542(world,
                    pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, stack);
            // Horizontal speed falls in [-0.1,0.1) and vertical speed in [0.1,0.3), so items pop
            // up and scatter.
            ent.method_18800(
                (world.field_9229.method_43058() - 0.5) * 0.2,
                world.field_9229.method_43058() * 0.2 + 0.1,
                (world.field_9229.method_43058() - 0.5) * 0.2
            );
            world.method_8649(ent);
        }
    }

    private static void spawnChest(class_3218 world, class_2338 deathPos,
                                    List<class_1799> items, class_3222 owner) {
        class_2338 chestPos = deathPos;
        // Tries the death position and up to 5 blocks above it. If none is air or replaceable, the
        // chest goes at the death position and replaces that block.
        for (int dy = 0; dy <= 5; dy++) {
            class_2338 candidate = deathPos.method_10086(dy);
            if (world.method_8320(candidate).method_26215() ||
                    world.method_8320(candidate).method_45474()) {
                chestPos = candidate;
                break;
            }
        }
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        class_2586 be = world.method_8321(chestPos);
        if (be instanceof class_2595 chest) {
            // Slots are filled in list order; the stacks past the chest's slot count drop at the chest.
            for (int i = 0; i < items.size() && i < chest.method_5439(); i++) {
                chest.method_5447(i, items.get(i));
            }
            if (items.size() > chest.method_5439())
                dropOnGround(world, class_243.method_24953(chestPos), items.subList(chest.method_5439(), items.size()));
            chest.method_5431();
            owner.method_7353(class_2561.method_43469("msg.witcherhorse.chest_spawned",
                    chestPos.method_10263(), chestPos.method_10264(), chestPos.method_10260()), false);
        } else {
            // If no chest block entity is there, items drop at the center of the death block.
            dropOnGround(world, class_243.method_24953(deathPos), items);
        }
    }
}
