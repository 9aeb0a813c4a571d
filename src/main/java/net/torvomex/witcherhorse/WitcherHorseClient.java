package net.torvomex.witcherhorse;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.network.ModPackets;
import net.torvomex.witcherhorse.render.WitcherHorseEntityRenderer;
import net.torvomex.witcherhorse.screen.HorseCargoScreen;
import net.torvomex.witcherhorse.util.MountControlUtil;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_5498;

/**
 * Inicialización exclusiva del lado cliente.
 *
 * - Registro del KeyBinding H (call_horse).
 * - Listener END_CLIENT_TICK: detecta la pulsación de la tecla y envía el
 *   paquete de llamada al servidor; además gestiona la tercera persona al montar.
 */
@Environment(EnvType.CLIENT)
public class WitcherHorseClient implements ClientModInitializer {

    /**
     * KeyBinding global del mod (Tecla H por defecto).
     *
     * Estructura FabricAPI:
     *   - Translation key del keybind: key.witcherhorse.call_horse
     *   - Tecla por defecto:           InputUtil.Type.KEYSYM / GLFW_KEY_H (72)
     *   - Categoría:                   "category.witcherhorse" (sección propia en Opciones)
     *
     * El nombre visible en el menú de Teclas dependerá del lang del cliente.
     */
    public static class_304 CALL_HORSE_KEY;

    /**
     * Set only while this class has switched the camera itself. A perspective the player chose by
     * hand is therefore never overwritten on dismount.
     */
    private boolean forcedThirdPerson = false;
    /**
     * The perspective to restore on dismount. It is captured once per mount, on the tick when
     * forcedThirdPerson turns true.
     */
    private class_5498 previousPerspective = class_5498.field_26664;

    @Override
    public void onInitializeClient() {
        WitcherHorseMod.LOGGER.info("[WitcherHorse] Inicializando cliente...");

        // 1) Registrar el KeyBinding H
        CALL_HORSE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.witcherhorse.call_horse",          // translation key
                class_3675.class_307.field_1668,        // tipo tecla (no ratón)
                72,                                     // H por defecto
                "category.witcherhorse"                 // categoría del menú de teclas
        ));

        // 2) Registrar el renderer 3D del caballo embrujado
        EntityRendererRegistry.register(
                WitcherHorseMod.WITCHER_HORSE_ENTITY,
                WitcherHorseEntityRenderer::new);

        // 3) Cliente: Registrar pantallas de inventario de carga
        class_3929.method_17542(WitcherHorseMod.HORSE_CARGO_2X9, HorseCargoScreen::new);
        class_3929.method_17542(WitcherHorseMod.HORSE_CARGO_3X9, HorseCargoScreen::new);
        class_3929.method_17542(WitcherHorseMod.HORSE_CARGO_6X9, HorseCargoScreen::new);
        class_3929.method_17542(WitcherHorseMod.HORSE_CARGO_12X9, HorseCargoScreen::new);

        // 4) Registrar receptores S2C (servidor -> cliente)
        ModPackets.registerClientPackets();

        // 5) EVENTO: al final de cada tick del cliente.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // wasPressed() consume el evento si lo devuelve true;
            // un while recoge potenciales pulsaciones acumuladas en un solo tick.
            while (CALL_HORSE_KEY.method_1436()) {
                // Presses are still drained while no player exists, so they cannot fire later once
                // one appears. Only the send is skipped.
                if (client.field_1724 != null) {
                    ModPackets.sendCallHorsePacket();
                }
            }

            // With no player or options there is nothing to restore. Clearing the flag makes the
            // next mount capture a fresh previous perspective instead of reusing a stale one.
            if (client.field_1724 == null || client.field_1690 == null) {
                forcedThirdPerson = false;
                return;
            }

            boolean riding = MountControlUtil.isPlayerControllingHorse(client.field_1724);
            // Turning the config option off while riding falls into the else branch, which
            // restores the saved perspective on the next tick.
            if (ModConfig.get().auto_third_person_on_mount && riding) {
                // The perspective is saved only on the first riding tick. Saving it every tick
                // would record the forced third-person view itself and restore that.
                if (!forcedThirdPerson) {
                    previousPerspective = client.field_1690.method_31044();
                    client.field_1690.method_31043(class_5498.field_26665);
                    forcedThirdPerson = true;
                }
            } else if (forcedThirdPerson) {
                client.field_1690.method_31043(previousPerspective);
                forcedThirdPerson = false;
            }
        });

        WitcherHorseMod.LOGGER.info("[WitcherHorse] Cliente inicializado.");
    }
}
