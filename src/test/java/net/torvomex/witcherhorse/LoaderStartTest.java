/*
 * Starts the game once for the whole class, then checks what the mod's main and client entrypoints
 * left behind. This covers registry entries, the horse's base attributes, the whistle stacks in
 * the creative tab, the key binding, the renderer factory, the registered screens, and the config
 * file written under Game.DIR.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3929;
import net.minecraft.class_3917;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.item.WhistleItem;
import net.torvomex.witcherhorse.render.WitcherHorseEntityRenderer;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** What the loader's start of the main and client entrypoints registers; the default config file. */
class LoaderStartTest {
    /**
     * Shared by every test and set once in start() before any test runs, so all tests see the same
     * world and registries.
     */
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start();
    }

    private static class_2960 id(String path) {
        // Every lookup uses the mod's namespace; for example, id("whistle") names
        // witcherhorse:whistle.
        return new class_2960("witcherhorse", path);
    }

    @Test
    void mainEntrypointRegistersSoundEntityHandlersWhistlesAndTab() {
        assertEquals(WitcherHorseMod.WHISTLE_SOUND, class_7923.field_41172.get(id("whistle")));
        // The horse is created through the registered entity type, so the attribute checks below
        // see what that type produces, and any other entity class fails the cast.
        WitcherHorseEntity horse = (WitcherHorseEntity) class_7923.field_41177.get(id("witcher_horse")).create(game.world);
        assertEquals(0.225, horse.method_5996(class_5134.field_23719).getBaseValue());
        assertNotNull(horse.method_5996(class_5134.field_23728));
        // Checks one registry entry per cargo size, from horse_cargo_2x9 to horse_cargo_12x9.
        for (String size : List.of("2x9", "3x9", "6x9", "12x9")) {
            assertNotNull(class_7923.field_41187.get(id("horse_cargo_" + size)));
        }
        // buildTab runs the tab's listeners over an empty list, so the size of 7 counts every
        // stack that the registered listeners add.
        List<class_1799> tab = ItemGroupEvents.buildTab(class_7706.field_41060);
        assertEquals(7, tab.size());
        for (HorseWhistleType type : HorseWhistleType.values()) {
            class_1792 item = class_7923.field_41178.get(id(type.getItemPath()));
            assertEquals(type, ((WhistleItem) item).getWhistleType());
            assertEquals(1, item.getMaxCount());
            // Each whistle type's stack sits at the index of its ordinal, so the tab lists
            // whistles in enum order from index 0, and seven entries leave room for at most seven
            // types.
            class_1799 stack = tab.get(type.ordinal());
            assertEquals(item, stack.method_7909());
            assertNotNull(WhistleHorseState.getWhistleId(stack));
            assertEquals(type, WhistleHorseState.getHorseType(stack));
            assertTrue(stack.method_7969().method_10545(WhistleHorseState.HORSE_NAME_KEY));
            assertTrue(stack.method_7941("BlockEntityTag").toString().contains("minecraft:saddle"));
        }
    }

    @Test
    void clientEntrypointRegistersKeyRendererAndScreens() {
        // Reads the first binding in KeyBindingHelper's list, so the mod's call-horse key must be
        // the first one registered in this JVM.
        class_304 key = KeyBindingHelper.registered().get(0);
        assertEquals("key.witcherhorse.call_horse", key.getTranslationKey());
        assertEquals(72, key.getCode());
        assertEquals("category.witcherhorse", key.getCategory());
        // create gives null when no factory is registered, and instanceof on null is false, so a
        // missing registration fails here.
        assertTrue(EntityRendererRegistry.create(WitcherHorseMod.WITCHER_HORSE_ENTITY) instanceof WitcherHorseEntityRenderer);
        for (class_3917<?> type : List.of(WitcherHorseMod.HORSE_CARGO_2X9, WitcherHorseMod.HORSE_CARGO_3X9,
                WitcherHorseMod.HORSE_CARGO_6X9, WitcherHorseMod.HORSE_CARGO_12X9)) {
            assertTrue(class_3929.isRegistered(type));
        }
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        // Relies on start() having run the entrypoints, which write this JSON file under Game.DIR
        // before any test reads it.
        JsonObject config = JsonParser.parseString(Files.readString(Game.DIR.resolve("config/witcherhorse.json"))).getAsJsonObject();
        assertTrue(config.get("play_whistle_sound").getAsBoolean());
        assertTrue(config.get("allow_whistle_store").getAsBoolean());
        assertEquals("ground", config.get("death_drop_mode").getAsString());
        assertTrue(config.getAsJsonArray("cave_blocks").toString().contains("minecraft:stone"));
    }
}
