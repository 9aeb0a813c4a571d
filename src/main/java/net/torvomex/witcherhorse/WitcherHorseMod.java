package net.torvomex.witcherhorse;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.event.ChunkUnloadHandler;
import net.torvomex.witcherhorse.event.HorseDeathHandler;
import net.torvomex.witcherhorse.event.MobTargetHandler;
import net.torvomex.witcherhorse.event.WhistleInteractionHandler;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.item.WhistleItem;
import net.torvomex.witcherhorse.network.ModPackets;
import net.torvomex.witcherhorse.screen.HorseCargoScreenHandler;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase principal -- inicialización del lado SERVIDOR y COMÚN.
 *
 * -- Registro a través de FabricAPI --
 * Usamos la API de Fabric (Registry, FabricEntityTypeBuilder,
 * FabricDefaultAttributeRegistry, ItemGroupEvents).
 */
public class WitcherHorseMod implements ModInitializer {

    /**
     * The namespace for every identifier registered in this class, and the logger name.
     */
    public static final String MOD_ID = "witcherhorse";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Tipo de entidad Caballo Embrujado (vanilla Horse). Se registra en la Registry de Entidades. */
    public static class_1299<WitcherHorseEntity> WITCHER_HORSE_ENTITY;

    /**
     * ScreenHandlerType del inventario de carga del caballo, uno por tamaño.
     */
    public static class_3917<HorseCargoScreenHandler> HORSE_CARGO_2X9;
    /**
     * Each handler type is paired with the client factory of the same row count. The client
     * registers its screens against these same fields, so they must be assigned before the client
     * initializer runs.
     */
    public static class_3917<HorseCargoScreenHandler> HORSE_CARGO_3X9;
    public static class_3917<HorseCargoScreenHandler> HORSE_CARGO_6X9;
    public static class_3917<HorseCargoScreenHandler> HORSE_CARGO_12X9;

    /** Mapa: tipo de silbato -> instancia del Item correspondiente. */
    private static final Map<HorseWhistleType, class_1792> WHISTLES = new EnumMap<>(HorseWhistleType.class);

    /** Sonido de silbado. */
    public static final class_3414 WHISTLE_SOUND =
            class_3414.method_47908(new class_2960(MOD_ID, "whistle"));

    /**
     * Step order matters where one step reads another. The whistle items must be in WHISTLES
     * before the creative tab callback reads them through getWhistleItem.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("[WitcherHorse] Inicializando mod...");

        // 0) Sonidos personalizados (antes que la entidad y la interacción del jugador).
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "whistle"), WHISTLE_SOUND);

        // 1) Registrar la entidad Caballo Embrujado.
        //    Reutilizamos el caballo vanilla como base.
        WITCHER_HORSE_ENTITY = class_2378.method_10230(
                class_7923.field_41177,
                new class_2960(MOD_ID, "witcher_horse"),
                FabricEntityTypeBuilder.create(class_1311.field_6294, WitcherHorseEntity::new)
                        .dimensions(class_4048.method_18385(1.3964844f, 1.6f))
                        .trackRangeBlocks(160) // diez chunks, como el caballo vanilla
                        .trackedUpdateRate(3)
                        .build()
        );

        // 2) Registrar los atributos por defecto (velocidad/salud/armor) -- sin esto, la entidad casca al spawnear en el mapa.
        FabricDefaultAttributeRegistry.register(
                WITCHER_HORSE_ENTITY,
                WitcherHorseEntity.method_26899()
        );

        // 3) Servidor: Registrar los ScreenHandlerType del inventario de carga
        HORSE_CARGO_2X9 = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "horse_cargo_2x9"),
                new class_3917<>(HorseCargoScreenHandler::createClient2Rows, class_7701.field_40182));
        // The registry id, the factory and the field must all name the same size. A mismatch would
        // open a screen with the wrong row count.
        HORSE_CARGO_3X9 = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "horse_cargo_3x9"),
                new class_3917<>(HorseCargoScreenHandler::createClient3Rows, class_7701.field_40182));
        HORSE_CARGO_6X9 = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "horse_cargo_6x9"),
                new class_3917<>(HorseCargoScreenHandler::createClient6Rows, class_7701.field_40182));
        HORSE_CARGO_12X9 = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "horse_cargo_12x9"),
                new class_3917<>(HorseCargoScreenHandler::createClient12Rows, class_7701.field_40182));

        // 4) Registrar un ítem de silbato por cada tipo.
        for (HorseWhistleType type : HorseWhistleType.values()) {
            // One item per enum constant, with the path taken from the type.
            class_1792 whistle = class_2378.method_10230(
                    class_7923.field_41178,
                    new class_2960(MOD_ID, type.getItemPath()),
                    new WhistleItem(type, new class_1792.class_1793().method_7889(1))
            );
            // Stored by type so getWhistleItem and isRegisteredWhistle can resolve the item later.
            WHISTLES.put(type, whistle);
        }

        // 5) Inyectar todos los silbatos en una pestaña del creativo.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            // The tab order follows the declaration order of HorseWhistleType. getWhistleItem
            // returns non-null here only because the loop above filled every type first.
            for (HorseWhistleType type : HorseWhistleType.values()) {
                entries.method_45420(getWhistleItem(type).method_7854());
            }
        });

        // 6) Configuración.
        ModConfig.load();

        // 7) Red S2C/C2S + listeners del lado servidor.
        ModPackets.registerServerPackets();

        // 8) Eventos del servidor.
        ChunkUnloadHandler.register();
        // The config is loaded before these handlers and the packet receivers are registered.
        // Registration steps earlier than that must not depend on ModConfig values.
        HorseDeathHandler.register();
        MobTargetHandler.register();
        WhistleInteractionHandler.register();

        LOGGER.info("[WitcherHorse] Mod inicializado correctamente.");
    }

    /** Devuelve el ítem silbato referenciado por el tipo, o null si no existe. */
    public static class_1792 getWhistleItem(HorseWhistleType type) {
        // Also returns null before onInitialize has run, since the map is filled there.
        return WHISTLES.get(type);
    }

    /** True si el item es uno de nuestros silbatos registrados. */
    public static boolean isRegisteredWhistle(class_1792 item) {
        // Compares against the registered item instances, with a linear scan over one entry per
        // type.
        return WHISTLES.containsValue(item);
    }
}
