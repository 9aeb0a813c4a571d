/*
 * Tests that settings written to config/witcherhorse.json under Game.DIR, before the game starts,
 * take effect. The test checks that whistle sounds are muted and that cargo left at death goes
 * into a chest at the horse's block.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;

/** An edited config file is read at start and the jobs follow it. */
class ConfigTest {

    @Test
    void editedFileTurnsTheSoundOffAndDeathDropsIntoAChest() throws Exception {
        Path file = Game.DIR.resolve("config/witcherhorse.json");
        Files.createDirectories(file.getParent());
        // Only two keys are given. Gson builds ModConfig through its no-argument constructor, so
        // every other field keeps its initialiser default.
        Files.writeString(file, "{\"play_whistle_sound\": false, \"death_drop_mode\": \"chest\"}");
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_1799 whistle = game.whistle;
        // The list is empty even though withHorse made a call, which shows
        // play_whistle_sound=false was read.
        assertTrue(game.world.sounds.isEmpty());

        new HorseCargoInventory(whistle, HorseWhistleType.COMMON).method_5447(0, new class_1799(class_1802.APPLE, 7));
        WitcherHorseEntity horse = game.horse;
        // The spot is taken before the kill. The chest is expected at the horse's block position.
        class_2338 spot = horse.method_24515();
        horse.method_5643(game.world.getDamageSources().generic(), 1000f);
        class_2595 chest = (class_2595) game.world.method_8321(spot);
        // The saddle takes chest slot 0, and cargo slot 0 follows it in chest slot 1.
        assertEquals("1 minecraft:saddle", chest.method_5438(0).toString());
        assertEquals("7 minecraft:apple", chest.method_5438(1).toString());
        assertEquals("Your horse's cargo was left in a chest at " + spot, game.lastMessage());
    }
}
