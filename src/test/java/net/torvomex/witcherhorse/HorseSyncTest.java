/*
 * Checks that a called horse is packed into its whistle, with its health, when its chunk unloads,
 * its owner disconnects or the server stops, and that server ticks copy its health and id into the
 * whistle. The helpers read the shared fields g and w, so each test sets both before it calls
 * call, stored or assertPacked.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** Horses and their whistles kept in step. */
class HorseSyncTest {
    Game g;
    class_1799 w;

    /** A called horse, hurt to the given health. */
    WitcherHorseEntity call(float health) {
        // The horse is taken as index 0 of g.horses(), so g.use() must leave the new horse first
        // in that list.
        g.use();
        WitcherHorseEntity h = g.horses().get(0);
        h.setHealth(health);
        return h;
    }

    float stored() {
        return WhistleHorseState.getStoredHorseNbt(w).getFloat("Health");
    }

    void unload(WitcherHorseEntity h) {
        // Shifting right by 4 divides by 16 and floors, which gives the chunk holding the
        // position: 37 gives 2 and -1 gives -1.
        g.world.unloadChunk(h.method_24515().method_10263() >> 4, h.method_24515().method_10260() >> 4);
    }

    /** The horse was discarded and packed into the whistle with its health. */
    void assertPacked(WitcherHorseEntity h, float health) {
        assertTrue(h.method_31481());
        assertEquals(health, stored());
        assertNull(WhistleHorseState.getActiveHorseId(w));
    }

    @Test
    void chunkUnloadPacksTheHorseOfAnOnlineOwnerOnly() throws Exception {
        g = Game.start();
        w = g.giveWhistle(HorseWhistleType.COMMON);
        WitcherHorseEntity h = call(7);
        unload(h);
        assertPacked(h, 7);

        g.tick(60);
        h = call(3);
        // Once method_6732 gets a random UUID, the unload still discards the horse, but the
        // whistle keeps the earlier health of 7, not 3.
        h.method_6732(UUID.randomUUID());
        unload(h);
        assertTrue(h.method_31481());
        assertEquals(7, stored());
    }

    @Test
    void disconnectAndServerStopPackTheHorse() throws Exception {
        g = Game.start();
        w = g.giveWhistle(HorseWhistleType.SPIRIT);
        WitcherHorseEntity h = call(7);
        g.player.networkHandler.disconnect();
        assertPacked(h, 7);

        g = Game.start();
        w = g.giveWhistle(HorseWhistleType.SPIRIT);
        h = call(6);
        g.server.stop();
        assertPacked(h, 6);
    }

    @Test
    void ticksSyncTheWhistleRemoveHorsesOfOfflineOwnersAndUnlinkLostOnes() throws Exception {
        g = Game.start();
        w = g.giveWhistle(HorseWhistleType.COMMON);
        WitcherHorseEntity h = call(5);
        g.tick(20);
        assertEquals(5, stored());
        assertEquals(h.method_5667(), WhistleHorseState.getActiveHorseId(w));

        h.method_6732(UUID.randomUUID());
        g.tick(20);
        assertTrue(h.method_31481());
        g.tick(20);
        assertNull(WhistleHorseState.getActiveHorseId(w));
    }
}
