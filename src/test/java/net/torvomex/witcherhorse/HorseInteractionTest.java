/*
 * Tests right-clicking a called horse as its owner or as another player. click() sets sneaking,
 * then interacts with the main hand. The interaction result depends on the player and on sneaking.
 * A plain click with the horse's own whistle stores the horse in it, while a sneak click opens the
 * cargo screen. Storing also depends on the allow_whistle_store setting, and a stranger gets a
 * refusal.
 */
package net.torvomex.witcherhorse;

import static net.torvomex.witcherhorse.item.HorseWhistleType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.*;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.screen.HorseCargoScreenHandler;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** Right-clicking a called horse stores it, opens its saddlebag, or refuses a stranger. */
class HorseInteractionTest {
    private Game game;
    private class_1799 whistle;
    private WitcherHorseEntity horse;

    private void call(HorseWhistleType type) throws Exception {
        game = Game.withHorse(type);
        whistle = game.whistle;
        horse = game.horse;
    }

    private class_1269 click(class_3222 p, boolean sneak) {
        p.setSneaking(sneak);
        return p.interact(horse, class_1268.field_5808);
    }

    @Test
    void plainClickWithItsWhistleStoresTheHorse() throws Exception {
        call(COMMON);
        String called = game.lastMessage();
        class_2371<class_1799> main = game.player.method_31548().main;
        // The whistle is moved to slot 1, and a new COMMON whistle fills slot 0. So the first
        // click holds a different stack of the same type, which must not store the horse.
        main.set(1, whistle);
        game.giveWhistle(COMMON);
        click(game.player, false);
        main.set(0, whistle);
        // A sneak click with the horse's own whistle does not store the horse either.
        click(game.player, true);
        ModConfig.get().allow_whistle_store = false;
        try {
            click(game.player, false);
        } finally {
            ModConfig.get().allow_whistle_store = true;
        }
        assertFalse(horse.method_31481());
        // None of the three clicks stored the horse or sent a message.
        assertEquals(called, game.lastMessage());

        // Only this plain click, with the horse's own whistle and storing allowed, stores it. The
        // horse's UUID is saved in the whistle's NBT.
        assertEquals(class_1269.field_5812, click(game.player, false));
        assertTrue(horse.method_31481());
        assertTrue(game.horses().isEmpty());
        assertEquals(horse.method_5667(), WhistleHorseState.getStoredHorseNbt(whistle).method_25926("UUID"));
        assertNull(WhistleHorseState.getActiveHorseId(whistle));
        assertEquals(horse.getHorseName() + " was stored in the whistle", game.lastMessage());
    }

    @Test
    void sneakClickOpensTheSaddlebagSizedByType() throws Exception {
        for (var e : Map.of(SPIRIT, 2, COMMON, 3, SARDINILLA, 6, XRA, 12).entrySet()) {
            // The screen height is 114 + rows * 18. For 3 rows that gives 168, drawn at y = (240 -
            // 168) / 2 = 36.
            int rows = e.getValue(), height = 114 + rows * 18;
            call(e.getKey());
            class_1661 inv = game.player.method_31548();
            // The whistle sits in main slot 9, and the hand is left empty, so a sneak click opens
            // the bag without holding the whistle.
            inv.main.set(9, whistle);
            inv.main.set(0, class_1799.field_8037);
            click(game.player, true);
            var handler = (HorseCargoScreenHandler) game.player.currentScreenHandler;
            var screen = class_310.method_1551().currentScreen;
            assertEquals(rows, handler.getRows());
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 0);
            assertTrue(context.draws.get(1).startsWith("witcherhorse:textures/gui/horse_cargo_" + rows
                    + "rows.png 125 " + (240 - height) / 2 + " 176x" + height), context.draws.toString());

            class_1735 cargo = handler.field_7761.get(0);
            cargo.method_48931(new class_1799(class_1802.APPLE, 5));
            // Moving cargo slot 0 sends the 5 apples to main slot 8.
            handler.method_7601(game.player, 0);
            assertFalse(cargo.method_7681());
            assertEquals(5, inv.main.get(8).method_7947());
            // Index rows * 9 + 35 comes after the cargo slots, for example 62 for 3 rows. Moving
            // it empties main slot 8 again.
            handler.method_7601(game.player, rows * 9 + 35);
            assertTrue(inv.main.get(8).method_7960());
            game.player.closeHandledScreen();
            // Closing the screen writes the cargo into the whistle's BlockEntityTag, with the
            // returned apples recorded at Slot 2.
            assertTrue(whistle.method_7941("BlockEntityTag").toString().contains("Slot=2, id=minecraft:apple, Count=5"));
        }
    }

    @Test
    void strangerIsRefused() throws Exception {
        call(COMMON);
        class_3222 bob = game.server.addPlayer("Bob");
        // Both a sneak click and a plain click from Bob return field_5814.
        assertEquals(class_1269.field_5814, click(bob, true));
        assertEquals(class_1269.field_5814, click(bob, false));
        // Bob's second message is the refusal, and no screen opens for him. method_5642 on the
        // horse stays null.
        assertEquals(horse.getHorseName() + " is not your horse", bob.messages.get(1).getString());
        assertNull(bob.currentScreenHandler);
        assertNull(horse.method_5642());
    }
}
