package net.torvomex.witcherhorse.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.torvomex.witcherhorse.WitcherHorseMod;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

/**
 * Evita que los mobs ataquen a los caballos invocados.
 * Funciona limpiando el objetivo de los mobs que apunten
 * a un WitcherHorseEntity.
 *
 * Se usa ServerTickEvents con un contador para no revisar
 * las entidades en cada llamada.
 */
public class MobTargetHandler {

    /**
     * Advanced once per server tick. The tick that reaches 10 sweeps every world.
     */
    private static int tickCounter = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            if (tickCounter < 10) return;
            tickCounter = 0;

            for (class_3218 world : server.method_3738()) {
                clearTargetsOnWitcherHorses(world);
            }
        });
        WitcherHorseMod.LOGGER.info("[WitcherHorse] MobTargetHandler registrado.");
    }

    private static void clearTargetsOnWitcherHorses(class_3218 world) {
        // Iterar todas las entidades y revisar los mobs
        world.method_27909().forEach(entity -> {
            if (!(entity instanceof class_1308 mob)) return;
            class_1309 target = mob.method_5968();
            // Si el target es nuestro caballo, limpiar el objetivo
            if (target instanceof WitcherHorseEntity) {
                mob.method_5980(null);
            }
        });
    }
}
