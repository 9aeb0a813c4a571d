package net.torvomex.witcherhorse.util;

import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1657;

/**
 * Comprueba si el jugador está montando un caballo Witcher o cualquier caballo vanilla.
 */
public final class MountControlUtil {

    private MountControlUtil() {}

    /**
     * {@code true} si {@code passenger} es un jugador montando un
     * {@link WitcherHorseEntity} o cualquier caballo vanilla (AbstractHorseEntity).
     */
    public static boolean isPlayerControllingHorse(class_1297 passenger) {
        // Any class_1496 vehicle counts, not only a Witcher horse. Non-player passengers and players
        // without a vehicle give false.
        if (passenger instanceof class_1657 player) {
            class_1297 vehicle = player.method_49694();
            return vehicle instanceof WitcherHorseEntity
                    || vehicle instanceof class_1496;
        }
        return false;
    }
}
