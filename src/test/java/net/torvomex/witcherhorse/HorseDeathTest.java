/*
 * Tests what happens when a called horse dies with five apples in cargo slot 0. The die() helper
 * swaps the world's random for one whose nextFloat always returns a fixed roll. A roll under 0.05
 * triggers the type upgrade: for example, 0.049 turns XRA into HUESITOS, while 0.05 does not.
 * Depending on type, the horse is lost, or kept in the whistle behind a cooldown. On loss, the
 * cargo drops on the ground or goes into a chest, per death_drop_mode.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

import net.minecraft.*;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** A called horse with an apple in its saddlebag dies. */
class HorseDeathTest {
    Game g;
    class_1799 w;
    WitcherHorseEntity h;
    class_2338 pos;

    /** Calls a horse of the type and packs cargo into its whistle. */
    void call(HorseWhistleType type) throws Exception {
        g = Game.withHorse(type);
        w = g.whistle;
        h = g.horse;
        new HorseCargoInventory(w, type).method_5447(0, new class_1799(class_1802.APPLE, 5));
        pos = h.method_24515();
    }

    /** Kills the horse, the world's 5 % roll giving roll. */
    void die(HorseWhistleType type, float roll) throws Exception {
        // A null type reuses the horse from an earlier call(), so a test can change the world
        // before the kill.
        if (type != null) call(type);
        g.world.field_9229 = class_5819.create(new Random() {
            public float nextFloat() { return roll; }
        });
        h.method_5643(g.world.getDamageSources().generic(), 1000f);
    }

    /**
     * A lost horse leaves its whistle renamed "name: x y z" in field_1061, with no cargo tag and
     * no active id. It is still the same stack object in the player's hand.
     */
    void assertMarked(class_1799 stack) {
        class_5250 name = (class_5250) stack.method_7964();
        assertEquals(WhistleHorseState.getHorseName(stack) + ": " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(), name.getString());
        assertEquals(class_124.field_1061, name.getFormatting());
        assertNull(stack.method_7941("BlockEntityTag"));
        assertNull(WhistleHorseState.getActiveHorseId(stack));
        assertSame(stack, g.player.method_6047());
    }

    @Test
    void commonHorseDropsItsCargoAndIsLost() throws Exception {
        die(HorseWhistleType.COMMON, 0.05f);
        // Only the saddle and the five apples lie within 1 block of the horse.
        assertEquals("[1 minecraft:saddle, 5 minecraft:apple]", g.world.method_8390(class_1542.class, h.method_5829().method_1014(1), e -> true)
                .stream().map(e -> e.getStack().toString()).toList().toString());
        assertTrue(g.horses().isEmpty());
        assertFalse(WhistleHorseState.hasStoredHorse(w));
        assertMarked(w);
    }

    @Test
    void chestModePutsTheCargoInAChestAboveABlockedSpot() throws Exception {
        // The shared mode is saved here and restored in finally, so other tests see the original
        // mode.
        String mode = ModConfig.get().death_drop_mode;
        ModConfig.get().death_drop_mode = "chest";
        try {
            call(HorseWhistleType.COMMON);
            // 27 cargo stacks and the saddle: one more than the chest holds
            for (int i = 1; i < 27; i++) new HorseCargoInventory(w, HorseWhistleType.COMMON).method_5447(i, new class_1799(class_1802.APPLE, i));
            // Stone in the horse's block forces the chest one block higher.
            g.world.method_8501(pos, class_2246.STONE.method_9564());
            die(null, 0.5f);
            class_2338 up = pos.method_10086(1);
            class_2595 chest = (class_2595) g.world.method_8321(up);
            // Chest slot 0 gets the saddle, and slot k + 1 gets cargo slot k, so chest slot 26
            // holds cargo slot 25.
            assertEquals("1 minecraft:saddle 5 minecraft:apple 25 minecraft:apple", chest.method_5438(0) + " " + chest.method_5438(1) + " " + chest.method_5438(26));
            assertEquals("Your horse's cargo was left in a chest at " + up.method_10263() + " " + up.method_10264() + " " + up.method_10260(), g.lastMessage());
            // The cargo stack from slot 26 does not fit, so it drops as an item within 9 blocks.
            assertEquals("[26 minecraft:apple]", g.world.method_8390(class_1542.class, h.method_5829().method_1014(9), e -> true)
                    .stream().map(e -> e.getStack().toString()).toList().toString());
        } finally {
            ModConfig.get().death_drop_mode = mode;
        }
    }

    @Test
    void huesitosAndXraKeepTheirHorse() throws Exception {
        die(HorseWhistleType.HUESITOS, 0f);
        // A HUESITOS horse is kept: the whistle stores it with Health equal to h.method_6063(),
        // and its cargo tag is cleared.
        assertEquals(h.method_6063(), WhistleHorseState.getStoredHorseNbt(w).getFloat("Health"));
        assertNull(w.method_7941("BlockEntityTag"));
        g.use();
        // After this death, a new call is refused with a 60.0 s wait, and no horse appears.
        assertEquals("Wait 60.0 s before calling again", g.lastMessage());
        assertTrue(g.horses().isEmpty());

        // At 0.05 the roll misses, so XRA keeps its horse but its whistle is still marked.
        die(HorseWhistleType.XRA, 0.05f);
        assertEquals(h.method_6063(), WhistleHorseState.getStoredHorseNbt(w).getFloat("Health"));
        assertMarked(w);
    }

    @Test
    void upgradeRollTurnsXraIntoHuesitosAndCommonIntoAnEmptyXraWhistle() throws Exception {
        die(HorseWhistleType.XRA, 0.049f);
        // The stack in hand becomes the HUESITOS whistle and still holds the horse, so a call
        // after the 60-tick cooldown spawns a HUESITOS.
        assertEquals(WitcherHorseMod.getWhistleItem(HorseWhistleType.HUESITOS), g.player.method_6047().method_7909());
        assertTrue(WhistleHorseState.hasStoredHorse(g.player.method_6047()));
        g.tick(60);
        g.use();
        assertEquals(HorseWhistleType.HUESITOS, g.horses().get(0).getWhistleType());

        die(HorseWhistleType.COMMON, 0.049f);
        class_1799 xra = g.player.method_6047();
        // A COMMON horse that wins the roll leaves an XRA whistle with no stored horse. Once the
        // cooldown passes, calling it brings out a new XRA horse.
        assertEquals(WitcherHorseMod.getWhistleItem(HorseWhistleType.XRA), xra.method_7909());
        assertFalse(WhistleHorseState.hasStoredHorse(xra));
        assertMarked(xra);
        g.tick(60);
        g.use();
        assertEquals(HorseWhistleType.XRA, g.horses().get(0).getWhistleType());
    }
}
