/*
 * Tests what a called horse does on its own and while ridden. Cases: being attacked, running to a
 * distant owner, per-type effects and movement when ridden, and hostile mobs losing it as a
 * target. Each helper call() starts a new Game and replaces g and whistle. So zombie() and ride()
 * always act on the world of the most recent horse, and a loop over variants gets a fresh world
 * for each pass.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** Attacked horse, run to owner, riding powers, mobs leave the horse alone. */
class HorseBehaviourTest {
    private Game g;
    private class_1799 whistle;

    /** A fresh game with the called horse of this type. */
    private WitcherHorseEntity call(HorseWhistleType type) throws Exception {
        g = Game.withHorse(type);
        whistle = g.whistle;
        return g.horse;
    }

    /**
     * The zombie is placed at the horse's height, offset by dx and dz, so a test controls exactly
     * which side the threat is on.
     */
    private class_1588 zombie(WitcherHorseEntity h, double dx, double dz) {
        class_1588 z = class_1299.ZOMBIE.create(g.world);
        z.setPosition(h.method_23317() + dx, h.getY(), h.method_23321() + dz);
        g.world.method_8649(z);
        return z;
    }

    private WitcherHorseEntity ride(HorseWhistleType type) throws Exception {
        WitcherHorseEntity h = call(type);
        g.player.startRiding(h);
        return h;
    }

    /** The amplifiers of speed, slow falling and night vision held ("-" when not held). */
    private static String fx(class_1309 e) {
        // Builds one character per effect, in the fixed order of the array. For example, "1--"
        // means only the first effect, at amplifier 1.
        String s = "";
        for (class_1291 t : new class_1291[] {class_1294.field_5904, class_1294.field_5906, class_1294.field_5925}) {
            class_1293 i = e.getStatusEffect(t);
            s += i == null ? "-" : i.getAmplifier();
        }
        return s;
    }

    @Test
    void attackedHorseWarnsFleesAndPacksAwayIntoTheWhistle() throws Exception {
        // the owner then carries the whistle, does not, watches the horse, stands near it
        for (int v = 0; v < 4; v++) {
            WitcherHorseEntity h = call(HorseWhistleType.COMMON);
            if (v == 1) g.player.method_31548().main.set(g.player.method_31548().selectedSlot, class_1799.field_8037);
            class_1588 z = zombie(h, 0, 2);
            // Each hit deals 2 damage attributed to the zombie.
            Runnable hit = () -> h.method_5643(g.world.getDamageSources().method_48812(z), 2f);
            String warning = h.getHorseName() + " is under attack!";
            java.util.function.IntSupplier warned = () -> (int) g.player.messages.stream().filter(m -> m.getString().equals(warning)).count();
            hit.run();
            hit.run();
            // Two hits in a row give one warning, so warnings are throttled. A later hit, 60 ticks
            // after the first, warns again.
            assertEquals(1, warned.getAsInt());
            double d = h.method_5739(z);
            g.tick(10);
            // Within 10 ticks, the horse must have widened its distance from the zombie by more
            // than 2 blocks.
            assertTrue(h.method_5739(z) > d + 2, "flees from the zombie");
            assertFalse(h.method_31481(), "not packed while the zombie is near");
            if (v > 0) hit.run(); // without it, the goal runs on only while departure may come
            z.method_31472();
            // the owner walks off, looking away from the horse (toward +z), or back at it
            g.player.setPosition(h.method_23317(), 64, h.method_23321() + (v == 3 ? 5 : 20));
            g.player.setYaw(v == 2 ? 180 : 0);
            for (int i = 0; i < 20 && !h.method_31481(); i++) g.tick(1);
            // Only v 0 and v 1 pack away. For v 2, the owner looks back at the horse; for v 3, the
            // owner is only 5 blocks off.
            assertEquals(v < 2, h.method_31481());
            if (v == 0) {
                assertNull(WhistleHorseState.getActiveHorseId(whistle));
                // In v 0, the whistle now holds the horse, and its stored Health is 16, the value
                // left after the two 2-point hits.
                assertEquals(16f, WhistleHorseState.getStoredHorseNbt(whistle).getFloat("Health"));
            } else if (v == 1) {
                // In v 1, the horse is gone but there was no whistle to take it, so the stack
                // keeps its old active id.
                assertEquals(h.method_5667(), WhistleHorseState.getActiveHorseId(whistle));
            } else {
                // 10 + 20 + 30 = 60 ticks since the first warning, which is 3 s at 20 ticks per
                // second.
                g.tick(30); // 3 s after the first warning
                hit.run();
                assertEquals(2, warned.getAsInt());
            }
        }
    }

    @Test
    void horseRunsToItsFarOwnerAndStopsNearButXraStays() throws Exception {
        for (HorseWhistleType type : new HorseWhistleType[] {HorseWhistleType.COMMON, HorseWhistleType.XRA}) {
            WitcherHorseEntity h = call(type);
            // The owner moves to 20 blocks along x.
            g.player.setPosition(20.5, 64, 0.5);
            double far = h.method_5739(g.player);
            g.tick(200);
            double d = h.method_5739(g.player);
            // An XRA horse ends within 1 block of where it started, so it does not follow.
            if (type == HorseWhistleType.XRA) assertEquals(far, d, 1.0);
            else {
                // A COMMON horse stops more than 2 but at most 3 blocks from its owner.
                assertTrue(d <= 3 && d > 2, "stopped at " + d);
                g.player.setPosition(h.method_23317() + 100, 64, h.method_23321()); // past 64: gives up
                g.tick(40);
                // The owner is now 100 blocks off, and the horse must not move toward them.
                assertEquals(100, h.method_5739(g.player), 1.0);
            }
        }
    }

    @Test
    void ridingPowersByType() throws Exception {
        // Each row gives the type, then the horse's fx string, then the rider's. For example,
        // SPIRIT gives its horse the first effect at amplifier 1 and its rider the same effect at
        // 0.
        String[][] expected = {{"PEGASO", "-0-", "-0-"}, {"SPIRIT", "1--", "0--"}, {"SOMBRA", "---", "--0"},
                {"HUESITOS", "-0-", "-0-"}, {"COMMON", "---", "---"}};
        for (String[] e : expected) {
            WitcherHorseEntity h = ride(HorseWhistleType.valueOf(e[0]));
            g.tick(1);
            assertEquals(e[1] + e[2], fx(h) + fx(g.player), e[0]);
        }
        WitcherHorseEntity sombra = ride(HorseWhistleType.SOMBRA);
        g.world.setTime(14000);
        g.tick(1);
        // At world time 14000, the Sombra horse gains the first effect, and the rider gains it
        // alongside the third.
        assertEquals("0--0-0", fx(sombra) + fx(g.player));
        WitcherHorseEntity pegaso = ride(HorseWhistleType.PEGASO);
        pegaso.setJumpStrength(0.5f);
        g.tick(1);
        // the jump alone gives 0.85 * 0.5, the lift adds 0.34 * 0.8
        assertTrue(pegaso.method_18798().field_1351 > 0.5, "lift " + pegaso.method_18798());
    }

    @Test
    void spiritAtAGallopHurtsAndPushesAMob() throws Exception {
        WitcherHorseEntity h = ride(HorseWhistleType.SPIRIT);
        class_1588 z = zombie(h, 2.5, 0);
        double x = z.method_23317();
        float own = h.getHealth();
        // The horse moves at 0.6 along +x, toward the zombie standing 2.5 blocks that way.
        h.method_18800(0.6, 0, 0);
        g.tick(1);
        // The zombie must end that single tick at 16 health.
        assertEquals(16f, z.getHealth());
        assertEquals(own, h.getHealth(), "the horse does not hit itself");
        assertTrue(z.method_23317() > x + 0.5, "pushed away");
    }

    @Test
    void riddenHorseSwimsWhereTheRiderLooks() throws Exception {
        WitcherHorseEntity h = ride(HorseWhistleType.COMMON);
        class_2338 at = h.method_24515();
        // A 9 by 9 block of water, 4 high from y 64 to 67, surrounds the horse.
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++)
                for (int y = 64; y <= 67; y++)
                    g.world.method_8501(new class_2338(at.method_10263() + x, y, at.method_10260() + z), class_2246.WATER.method_9564());
        g.player.setYaw(90); // looking toward -x
        double x = h.method_23317(), z = h.method_23321();
        g.tick(5);
        assertTrue(h.method_23317() < x - 0.4, "swam " + (h.method_23317() - x));
        // The horse moves only along the rider's look direction, with no drift in z.
        assertEquals(z, h.method_23321(), 1e-6);
        // Upward speed of at least 0.02 keeps the horse from sinking.
        assertTrue(h.method_18798().field_1351 >= 0.02, "does not sink");
    }

    @Test
    void mobsTargetingTheHorseLoseItButKeepAPlayer() throws Exception {
        WitcherHorseEntity h = call(HorseWhistleType.COMMON);
        class_1588 onHorse = zombie(h, 30, 0), onPlayer = zombie(h, 30, 3);
        class_3218 added = g.server.addWorld(); // every world is swept
        class_1588 there = class_1299.ZOMBIE.create(added);
        added.method_8649(there);
        onHorse.method_5980(h);
        // This loop waits for a sweep to clear the first target. Targets set right after that
        // sweep must be cleared again within the next 10 ticks.
        for (int i = 0; i < 20 && onHorse.method_5968() != null; i++) g.tick(1); // until a sweep
        onHorse.method_5980(h);
        there.method_5980(h);
        onPlayer.method_5980(g.player);
        g.tick(10);
        assertNull(onHorse.method_5968());
        assertNull(there.method_5968());
        // A zombie aimed at the player keeps that target, so the sweep clears only targets that
        // are the horse.
        assertSame(g.player, onPlayer.method_5968());
    }
}
