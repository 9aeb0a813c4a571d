/*
 * Checks two places that hold a horse. One is a whistle worn through the Trinkets API: it still
 * receives the horse when the chunk unloads, and it still counts for InventoryScanner.hasWhistle.
 * The other is PlayerHorseState's per-player file: it saves, reads and clears the horse data and
 * the active horse id.
 */
package net.torvomex.witcherhorse;

import static net.torvomex.witcherhorse.entity.data.PlayerHorseState.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import dev.emi.trinkets.api.TrinketsApi;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** A whistle worn in a Trinkets slot; the per-player horse file. */
class WornWhistleAndHorseFileTest {
    @Test
    void wornWhistleIsFoundById() throws Exception {
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_1799 whistle = game.whistle;
        WitcherHorseEntity horse = game.horse;
        // Slot 0 of the main inventory is replaced, and the same stack object is then worn in the
        // necklace slot, so the packed data read from whistle below must have reached the worn
        // stack.
        game.player.method_31548().main.set(0, class_1799.field_8037);
        TrinketsApi.getTrinketComponent(game.player).equip("chest/necklace", whistle);
        class_2338 pos = horse.method_24515();
        game.world.unloadChunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        assertEquals(horse.method_5667(), WhistleHorseState.getStoredHorseNbt(whistle).method_25926("UUID"));
        assertNull(WhistleHorseState.getActiveHorseId(whistle));
        assertTrue(InventoryScanner.hasWhistle(game.player));
        // The newly added player Bob holds and wears no whistle, so hasWhistle is false for him.
        assertFalse(InventoryScanner.hasWhistle(game.server.addPlayer("Bob")));
    }

    @Test
    void playerFileKeepsHorseAndActiveId() throws Exception {
        Game game = Game.start();
        class_3222 p = game.player;
        game.giveWhistle(HorseWhistleType.COMMON);
        game.use();
        WitcherHorseEntity horse = game.horses().get(0);
        saveHorsePersistent(p, horse);
        assertTrue(hasHorsePersistent(p));
        assertEquals(horse.method_5667(), getHorseNbtPersistent(p).method_25926("UUID"));
        // Saving writes a separate file for each player in the world's playerdata folder, named
        // witcherhorse_ plus that player's method_5845() value.
        assertTrue(Files.exists(Game.DIR.resolve("world/playerdata/witcherhorse_" + p.method_5845() + ".nbt")));
        UUID id = UUID.randomUUID();
        setActiveHorseIdPersistent(p, id);
        assertEquals(id, getActiveHorseIdPersistent(p));
        class_3222 bob = game.server.addPlayer("Bob");
        // Another player has no file, so both reads give false and null rather than p's horse.
        assertFalse(hasHorsePersistent(bob));
        assertNull(getHorseNbtPersistent(bob));
        // Clearing removes the stored horse and the active id together: afterwards, has gives
        // false and both getters give null.
        clearHorsePersistent(p);
        assertFalse(hasHorsePersistent(p));
        assertNull(getHorseNbtPersistent(p));
        assertNull(getActiveHorseIdPersistent(p));
    }
}
