/*
 * Tests what the client shows. Mounting a horse changes the camera perspective in the client
 * options, and dismounting restores the previous one, subject to ModConfig's
 * auto_third_person_on_mount flag. The renderer returns a texture id chosen by whistle type, or by
 * colour for a COMMON horse. Each mod-namespaced texture must also exist as a classpath resource.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_5149;
import net.minecraft.class_5498;
import net.minecraft.class_897;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;

/** Third person on mount, the horse's texture. */
class ClientViewTest {

    @Test
    void mountingSwitchesToThirdPersonAndDismountingRestoresTheView() throws Exception {
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_315 options = class_310.method_1551().field_1690;
        WitcherHorseEntity horse = game.horse;

        // Starting from THIRD_PERSON_FRONT lets the test tell a restore from a reset. After
        // dismounting, the view must come back to exactly this value.
        options.method_31043(class_5498.THIRD_PERSON_FRONT);
        game.player.startRiding(horse);
        // Two client ticks pass before the check, so the switch need not happen on the very first
        // tick.
        class_310.method_1551().tick();
        class_310.method_1551().tick();
        assertEquals(class_5498.field_26665, options.method_31044());
        game.player.method_5848();
        class_310.method_1551().tick();
        assertEquals(class_5498.THIRD_PERSON_FRONT, options.method_31044());

        // ModConfig.get() is one shared instance, so the flag is set back to true at the end for
        // the tests that run after this one.
        ModConfig.get().auto_third_person_on_mount = false;
        options.method_31043(class_5498.field_26664);
        game.player.startRiding(horse);
        class_310.method_1551().tick();
        assertEquals(class_5498.field_26664, options.method_31044());
        ModConfig.get().auto_third_person_on_mount = true;
    }

    @Test
    void textureFollowsTheTypeAndACommonHorsesColour() throws Exception {
        Game game = Game.start();
        // The renderer is built through the Fabric registry, so the test uses whatever renderer
        // the mod registered for its entity type.
        class_897<WitcherHorseEntity> renderer = EntityRendererRegistry.create(WitcherHorseMod.WITCHER_HORSE_ENTITY);
        Map<HorseWhistleType, String> byType = Map.of(HorseWhistleType.PEGASO, "minecraft:textures/entity/horse/horse_white.png",
                HorseWhistleType.SPIRIT, "minecraft:textures/entity/horse/horse_creamy.png",
                HorseWhistleType.SARDINILLA, "minecraft:textures/entity/horse/horse_brown.png",
                HorseWhistleType.SOMBRA, "minecraft:textures/entity/horse/horse_black.png",
                HorseWhistleType.XRA, "witcherhorse:textures/entity/horse/zombie_horse.png",
                HorseWhistleType.HUESITOS, "witcherhorse:textures/entity/horse/skeleton_horse.png");
        // One horse is reused for every type; bindToWhistle with a fresh uuid and the name "x"
        // switches its type each time.
        WitcherHorseEntity horse = new WitcherHorseEntity(WitcherHorseMod.WITCHER_HORSE_ENTITY, game.world);
        byType.forEach((type, texture) -> {
            horse.bindToWhistle(UUID.randomUUID(), type, "x");
            assertEquals(texture, renderer.method_3931(horse).toString());
            // Only witcherhorse textures are checked on the classpath, under
            // assets/witcherhorse/textures/entity/horse/ plus the file name.
            if (texture.startsWith("witcherhorse:")) {
                assertNotNull(getClass().getClassLoader().getResource("assets/witcherhorse/textures/entity/horse/"
                        + texture.substring(texture.lastIndexOf('/') + 1)));
            }
        });
        // A COMMON horse's texture follows the colour set by method_47873, giving horse_brown,
        // horse_darkbrown or horse_gray.
        horse.bindToWhistle(UUID.randomUUID(), HorseWhistleType.COMMON, "x");
        Map<class_5149, String> byColour = Map.of(class_5149.field_23818, "brown", class_5149.field_23822, "darkbrown",
                class_5149.field_23821, "gray");
        byColour.forEach((colour, name) -> {
            horse.method_47873(colour);
            assertEquals("minecraft:textures/entity/horse/horse_" + name + ".png", renderer.method_3931(horse).toString());
        });
    }
}
