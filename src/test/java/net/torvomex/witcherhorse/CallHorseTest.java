/*
 * Tests calling a horse with a whistle, through either use() or the key path. Each test starts a
 * fresh Game, gives the player a whistle stack and triggers a call. It then checks three things:
 * the spawned WitcherHorseEntity, what WhistleHorseState holds on that stack, and the player's
 * last message. The whistle links successive calls. The first call records the horse's uuid as the
 * active id. Later calls must wait out a cooldown, and they move that horse rather than spawn a
 * second one. This holds even across worlds or with the id cleared.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.inventory.HorseCargoInventory;
import net.torvomex.witcherhorse.item.HorseWhistleType;
import net.torvomex.witcherhorse.util.WhistleHorseState;

/** Calling the horse: whistle use, the H key, the tooltip, type attributes. */
class CallHorseTest {

    /**
     * Compares the base value, so anything layered on the attribute by modifiers does not change
     * what the tests assert.
     */
    private static double speed(WitcherHorseEntity horse) {
        return horse.method_5996(class_5134.field_23719).getBaseValue();
    }

    private static double jump(WitcherHorseEntity horse) {
        return horse.method_5996(class_5134.field_23728).getBaseValue();
    }

    @Test
    void usingAFreshWhistleCallsAnOwnedSaddledHorseBehindThePlayer() throws Exception {
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_1799 whistle = game.whistle;
        WitcherHorseEntity horse = game.horse;
        String name = WhistleHorseState.getHorseName(whistle);
        assertTrue(List.of("Bruma", "Nube", "Luna", "Trigo", "Ceniza").contains(name));
        // With the player's starting yaw, the horse must land on the lower-z side, so player z
        // minus horse z is its distance behind. The 9.9 to 15.1 window accepts any spot from about
        // 10 to 15 blocks back.
        double behind = game.player.method_23321() - horse.method_23321();
        assertTrue(behind >= 9.9 && behind <= 15.1, "distance behind " + behind);
        assertEquals(game.player.method_5667(), horse.method_6139());
        assertTrue(horse.isTame() && horse.isSaddled());
        assertEquals(name, horse.getCustomName().getString());
        assertEquals(0.225, speed(horse));
        assertEquals(0.72, jump(horse));
        // The active id written on the whistle is what later calls use to find this horse again.
        assertEquals(horse.method_5667(), WhistleHorseState.getActiveHorseId(whistle));
        assertEquals(name + " is coming!", game.lastMessage());
        // The test world records sounds in order, so the first entry must come from the whistle
        // call itself.
        assertTrue(game.world.sounds.get(0).startsWith("witcherhorse:whistle"));
    }

    @Test
    void theHKeyCallsWithTheWhistleInTheOffHandAndComplainsWithoutOne() throws Exception {
        Game game = Game.start();
        class_1799 whistle = new class_1799(WitcherHorseMod.getWhistleItem(HorseWhistleType.SOMBRA));
        // The whistle goes only into field_7544, not the main list, so the key path has to find it
        // there.
        game.player.method_31548().field_7544.set(0, whistle);
        // 72 is the code of the H key. The press is acted on during the client tick, and one
        // server tick then carries out the call.
        class_304.onKeyPressed(72);
        class_310.method_1551().tick();
        game.tick(1);
        assertEquals("Sombra is coming!", game.lastMessage());
        assertEquals(HorseWhistleType.SOMBRA, game.horses().get(0).getWhistleType());

        // With field_7544 emptied, the player holds no whistle anywhere, so the same key now
        // produces the complaint instead of a horse.
        game.player.method_31548().field_7544.set(0, class_1799.field_8037);
        class_304.onKeyPressed(72);
        class_310.method_1551().tick();
        game.tick(1);
        assertEquals("You have no horse whistle", game.lastMessage());
    }

    @Test
    void tooltipListsFourCargoStacksTheSaddleAndTheRest() throws Exception {
        Game game = Game.start();
        class_1799 whistle = game.giveWhistle(HorseWhistleType.PEGASO);
        HorseCargoInventory cargo = new HorseCargoInventory(whistle, HorseWhistleType.PEGASO);
        // Cargo slots 0 to 4 get 1 to 5 apples. That is five stacks, one more than the tooltip
        // lists.
        for (int i = 0; i < 5; i++) cargo.method_5447(i, new class_1799(class_1802.APPLE, i + 1));

        List<class_2561> lines = new ArrayList<>();
        whistle.method_7909().method_7851(whistle, game.world, lines, class_1836.BASIC);
        List<String> text = lines.stream().map(class_2561::getString).toList();
        // Expected lines in order: usage, name, the type's power text, four cargo bullets with
        // counts, the saddle without a count, then one "more" line covering the fifth stack. Item
        // names appear as raw translation keys.
        assertEquals(List.of("Use to call your horse", "Horse: Pegaso",
                "Power: slow falling and a lift when jumping; 27 cargo slots",
                "  \u2022 item.minecraft.apple x1", "  \u2022 item.minecraft.apple x2", "  \u2022 item.minecraft.apple x3",
                "  \u2022 item.minecraft.apple x4", "  \u2022 item.minecraft.saddle", "container.shulkerBox.more"), text);
    }

    @Test
    void eachTypeGetsItsSpeedAndJump() throws Exception {
        Game game = Game.start();
        game.giveWhistle(HorseWhistleType.SARDINILLA);
        game.use();
        // giveWhistle writes into the selected slot, so moving to slot 1 keeps the first whistle
        // and lets both horses be called.
        game.player.method_31548().selectedSlot = 1;
        game.giveWhistle(HorseWhistleType.XRA);
        game.use();
        WitcherHorseEntity sardinilla = game.horses().get(0), xra = game.horses().get(1);
        assertEquals(0.225, speed(sardinilla));
        assertEquals(0.95, jump(sardinilla));
        assertEquals(0.1125, speed(xra));
        assertEquals(0.72, jump(xra));
    }

    @Test
    void aSecondCallWaitsForTheCooldownThenTeleportsTheSameHorseEvenWithoutItsActiveId() throws Exception {
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_1799 whistle = game.whistle;
        WitcherHorseEntity horse = game.horse;
        // After 20 ticks, 2.0 s are still left. At 20 ticks per second, that puts the cooldown at
        // 60 ticks.
        game.tick(20);
        game.use();
        assertEquals("Wait 2.0 s before calling again", game.lastMessage());

        // 20 + 40 = 60 ticks, so the cooldown has just run out.
        game.tick(40);
        game.player.setPosition(200.5, 64, 200.5);
        game.player.setYaw(90); // looking toward -x, so behind is +x
        game.use();
        // The horse list still holds exactly this object, so the horse was moved, not respawned.
        assertEquals(List.of(horse), game.horses());
        double behind = horse.method_23317() - game.player.method_23317();
        assertTrue(behind >= 9.9 && behind <= 15.1, "distance behind " + behind);

        game.tick(60);
        // Clearing the active id forces the call to find the horse some other way. The later
        // assertion shows the id is written back afterwards.
        WhistleHorseState.setActiveHorseId(whistle, null);
        game.player.setPosition(-300.5, 64, 0.5);
        game.use();
        assertEquals(List.of(horse), game.horses());
        // The bound is written as 16 * 16 to match the squared form compared against method_5858.
        assertTrue(horse.method_5858(game.player) < 16 * 16);
        assertEquals(horse.method_5667(), WhistleHorseState.getActiveHorseId(whistle));

        game.tick(60);
        // The horse stays behind in the overworld. The call removes it there and puts a horse near
        // the player in the new world, and the whistle's id then points to that horse.
        class_3218 nether = game.server.addWorld(); // the player goes to another world, the horse stays
        game.player.moveToWorld(nether);
        game.use();
        assertTrue(game.horses().isEmpty() && horse.method_31481());
        WitcherHorseEntity there = nether.method_8390(WitcherHorseEntity.class, game.player.method_5829().method_1014(16), h -> true).get(0);
        assertEquals(there.method_5667(), WhistleHorseState.getActiveHorseId(whistle));
    }

    @Test
    void aCaveCeilingRefusesANewHorse() throws Exception {
        Game game = Game.start();
        // One stone block at (0, 68, 0) is enough to make a fresh call fail with a message and no
        // horse.
        game.world.method_8501(new class_2338(0, 68, 0), class_2246.STONE.method_9564());
        game.giveWhistle(HorseWhistleType.COMMON);
        game.use();
        assertTrue(game.horses().isEmpty());
        assertEquals("No room for your horse here", game.lastMessage());
    }
}
