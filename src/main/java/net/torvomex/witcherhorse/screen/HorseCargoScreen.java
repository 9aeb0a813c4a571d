package net.torvomex.witcherhorse.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Pantalla cliente de la alforja del caballo.
 *
 * Layout de GUI:
 *   Filas 0..N-1 : slots de carga (9 por fila)
 *   Después      : inventario personal del jugador (27 slots)
 *   Última fila  : hotbar del jugador (9 slots)
 *
 * La textura se selecciona automáticamente según la cantidad de filas:
 *   horse_cargo_2rows.png  (2 filas: 18 slots)
 *   horse_cargo_3rows.png  (3 filas: 27 slots, también por defecto)
 *   horse_cargo_6rows.png  (6 filas: 54 slots)
 *   horse_cargo_12rows.png (12 filas: 108 slots)
 */
@Environment(EnvType.CLIENT)
public class HorseCargoScreen extends class_465<HorseCargoScreenHandler> {

    // Texturas según número de filas de carga
    private static final class_2960 TEXTURE_2 =
            new class_2960("witcherhorse", "textures/gui/horse_cargo_2rows.png");
    private static final class_2960 TEXTURE_3 =
            new class_2960("witcherhorse", "textures/gui/horse_cargo_3rows.png");
    private static final class_2960 TEXTURE_6 =
            new class_2960("witcherhorse", "textures/gui/horse_cargo_6rows.png");
    private static final class_2960 TEXTURE_12 =
            new class_2960("witcherhorse", "textures/gui/horse_cargo_12rows.png");

    public HorseCargoScreen(
            HorseCargoScreenHandler handler,
            class_1661 playerInv,
            class_2561 title
    ) {
        // Height and label Y are set after super so they replace the parent's values. For 3 rows
        // the height is 114 + 3*18 = 168 and the label Y is 168 - 94 = 74.
        super(handler, playerInv, title);

        // Recalcular tamaño y posición del label de inventario según filas
        // 114 px base (inventario + hotbar) + 18 px por cada fila de carga
        this.field_2779 = 114 + handler.getRows() * 18;
        // Ajustar posición Y del label "Inventory" para que siempre quede sobre las filas del jugador
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Reset to opaque white so a tint left by earlier drawing does not color the panel.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Centers the panel using the height from the constructor, so top moves up as the number
        // of rows grows.
        int left = (this.field_22789 - this.field_2792) / 2;
        int top  = (this.field_22790 - this.field_2779) / 2;

        // Row counts other than 2, 6 and 12 fall back to the 3-row texture. That texture is still
        // stretched to the full computed height, because region size and texture size are the same
        // values.
        class_2960 texture = switch (this.field_2797.getRows()) {
            case 2  -> TEXTURE_2;
            case 6  -> TEXTURE_6;
            case 12 -> TEXTURE_12;
            default -> TEXTURE_3;
        };

        // Dibujar la textura del panel completo
        context.method_25290(
                texture,
                left, top,
                0.0f, 0.0f,
                this.field_2792, this.field_2779,
                this.field_2792, this.field_2779
        );
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // 1. Oscurecer el fondo de la pantalla
        method_25420(context);

        // 2. super.render(): dibuja el panel, los slots y los ítems
        super.method_25394(context, mouseX, mouseY, delta);

        // 3. El tooltip queda en último lugar (encima de todo)
        method_2380(context, mouseX, mouseY);
    }

}
