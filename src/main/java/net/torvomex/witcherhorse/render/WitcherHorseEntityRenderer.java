package net.torvomex.witcherhorse.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.minecraft.class_2960;
import net.minecraft.class_549;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_875;

/**
 * Renderer del caballo Witcher.
 *
 * Reutiliza el modelo normal de caballo de Minecraft (HorseEntityModel)
 * y asigna la textura según el tipo del silbato (whistleType).
 *
 * Pegaso → blanco, Spirit → crema, Sardinilla → marrón, Sombra → negro,
 * Xra → zombi, Huesitos → esqueleto, Común → según variante interna.
 */
@Environment(EnvType.CLIENT)
public class WitcherHorseEntityRenderer
        extends class_875<WitcherHorseEntity, class_549<WitcherHorseEntity>> {

    /**
     * The color textures are shared by the fixed whistle types and by COMMON horses through their
     * internal variant.
     */
    private static final class_2960 WHITE =
            new class_2960("textures/entity/horse/horse_white.png");
    private static final class_2960 CREAMY =
            new class_2960("textures/entity/horse/horse_creamy.png");
    private static final class_2960 BROWN =
            new class_2960("textures/entity/horse/horse_brown.png");
    private static final class_2960 BLACK =
            new class_2960("textures/entity/horse/horse_black.png");
    /**
     * DARK_BROWN and GRAY are reached only through a COMMON horse's internal variant.
     */
    private static final class_2960 DARK_BROWN =
            new class_2960("textures/entity/horse/horse_darkbrown.png");
    private static final class_2960 GRAY =
            new class_2960("textures/entity/horse/horse_gray.png");
    /**
     * Unlike the colors above, the zombie and skeleton textures are named under the witcherhorse
     * namespace, so those files must ship with this mod's assets.
     */
    private static final class_2960 ZOMBIE =
            new class_2960("witcherhorse", "textures/entity/horse/zombie_horse.png");

    private static final class_2960 SKELETON =
            new class_2960("witcherhorse", "textures/entity/horse/skeleton_horse.png");

    /**
     * Constructor obligatorio para el registro de entity renderers en Fabric.
     * Se pasa el modelo normal de caballo (HORSE) al super con una sombra de 1.1.
     * La textura se determina dinámicamente en getTexture() según el tipo de silbato.
     */
    public WitcherHorseEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_549<>(ctx.method_32167(class_5602.field_27602)), 1.1F);
    }

    /**
     * Devuelve la textura correcta según el tipo de silbato del caballo.
     * Mapeo: Pegaso→blanco, Spirit→crema, Sardinilla→marrón,
     * Sombra→negro, Xra→zombi, Huesitos→esqueleto, Común→según variante interna.
     */
    @Override
    public class_2960 method_3931(WitcherHorseEntity entity) {
        // Neither switch has a default, so each must list every constant. A new whistle type or
        // color variant will not compile until it is mapped here.
        return switch (entity.getWhistleType()) {
            case PEGASO     -> WHITE;
            case SPIRIT     -> CREAMY;
            case SARDINILLA -> BROWN;
            case SOMBRA     -> BLACK;
            case XRA        -> ZOMBIE;
            case HUESITOS    -> SKELETON;
            // COMMON usa la variante interna de color del caballo
            case COMMON     -> switch (entity.method_27077()) {
                case field_23816 -> WHITE;
                case field_23817 -> CREAMY;
                // Two internal variants share the brown texture.
                case field_23818, field_23819 -> BROWN;
                case field_23820 -> BLACK;
                case field_23822 -> DARK_BROWN;
                case field_23821 -> GRAY;
            };
        };
    }
}
