/*
 * Places oak leaves with stone above them, then checks collision and camera shapes for boxes
 * inside each block in three states: before riding, while riding, and with the ride_through_leaves
 * switch off. Only the leaves become passable, only for the riding player and the camera, and only
 * while the switch is on.
 */
package net.torvomex.witcherhorse;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3726;
import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.item.HorseWhistleType;

/** The mixins on class_4970 let a player riding a horse, and the client's camera, through leaves. */
class LeavesTest {

    @Test
    void leavesAreEmptyForARiderAndTheCameraOnlyWhileRidingAndSwitchedOn() throws Exception {
        Game game = Game.withHorse(HorseWhistleType.COMMON);
        class_2338 leaves = new class_2338(3, 64, 3), stone = new class_2338(3, 65, 3);
        game.world.method_8501(leaves, class_2246.OAK_LEAVES.method_9564());
        game.world.method_8501(stone, class_2246.STONE.method_9564());
        // The box is inset 0.2 from every face, so it lies wholly inside the leaves block at (3,
        // 64, 3); the offset copy spans 65.2 to 65.8, inside the stone.
        class_238 leavesSpace = new class_238(3.2, 64.2, 3.2, 3.8, 64.8, 3.8);
        class_238 stoneSpace = leavesSpace.offset(0, 1, 0);

        assertFalse(game.world.isSpaceEmpty(game.player, leavesSpace));
        assertFalse(cameraSeesThrough(game, leaves));
        game.player.startRiding(game.horse);
        assertTrue(game.world.isSpaceEmpty(game.player, leavesSpace));
        assertFalse(game.world.isSpaceEmpty(game.player, stoneSpace));
        // A query with no entity still finds the leaves solid while the player rides.
        assertFalse(game.world.isSpaceEmpty(null, leavesSpace));
        assertTrue(cameraSeesThrough(game, leaves));
        assertFalse(cameraSeesThrough(game, stone));

        ModConfig.get().ride_through_leaves = false;
        assertFalse(game.world.isSpaceEmpty(game.player, leavesSpace));
        assertFalse(cameraSeesThrough(game, leaves));
        // Sets the switch back on, so later code that reads ModConfig.get() sees the default
        // again.
        ModConfig.get().ride_through_leaves = true;
    }

    private static boolean cameraSeesThrough(Game game, class_2338 pos) {
        return game.world.method_8320(pos).getCameraCollisionShape(game.world, pos, class_3726.absent()).method_1110();
    }
}
