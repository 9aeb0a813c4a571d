package net.torvomex.witcherhorse.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.util.InventoryScanner;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Goal de huida del caballo.
 * Protocolo de huida:
 *  1. Huir de amenaza inmediata (12 bloques).
 *  2. Estado ALERTA cuando recibe daño.
 *  3. Alejarse hasta que no haya hostiles a 24 bloques antes de guardar al caballo.
 */
public class FleeCombatGoal extends class_1352 {

    /**
     * Used both as the search radius for threats and as the length of each flee step, so every
     * flee target lies 12 blocks from the horse.
     */
    private static final double DANGER_RADIUS         = 12.0;
    private static final double FLEE_SPEED            = 1.6;
    /**
     * Twice the danger radius. A hostile between 12 and 24 blocks away does not start this goal,
     * but it still blocks the despawn.
     */
    private static final double SAFE_DISTANCE         = 24.0;
    private static final int    CHECK_INTERVAL        = 20; // ticks

    private final WitcherHorseEntity horse;
    private class_3222 owner;
    private boolean wasHurt = false;
    private int safetyCheckTimer = 0;

    public FleeCombatGoal(WitcherHorseEntity horse, class_3222 owner) {
        this.horse = horse;
        this.owner = owner;
        // Claims one control flag, so other goals that need the same flag are paused while
        // fleeing.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    /** Se llama cuando el caballo recibe daño */
    public void markHurt() {
        wasHurt = true;
    }

    @Override
    public boolean method_6264() {
        return wasHurt || hasNearbyHostile(DANGER_RADIUS);
    }

    @Override
    public boolean method_6266() {
        // Only the start and stop methods clear wasHurt. A markHurt call made while the goal runs
        // keeps it running even when no hostile is in range. It also runs on while a hostile is
        // within 24 blocks or the horse may depart, so the safety check in method_6268 gets its turn.
        return hasNearbyHostile(SAFE_DISTANCE) || wasHurt || isSafeToDepart();
    }

    @Override
    public void method_6269() {
        // Clearing the flag here means a single hit causes at most one start. A timer of 0 makes
        // the first tick flee and run the safety check at once.
        this.wasHurt = false;
        this.safetyCheckTimer = 0;
        flee();
    }

    @Override
    public void method_6268() {
        // Pre-decrement: the flee target is refreshed and departure is checked once every
        // CHECK_INTERVAL ticks, i.e. once per second at 20 ticks per second.
        if (--safetyCheckTimer <= 0) {
            safetyCheckTimer = CHECK_INTERVAL;
            flee();

            // Departure waits until no hostile is within 24 blocks and the owner check passes.
            // Otherwise it is retried on the next interval.
            if (isSafeToDepart()) {
                saveAndDespawn();
            }
        }
    }

    @Override
    public void method_6270() {
        this.wasHurt = false;
        // Stops navigation so the horse does not keep running to the last flee point after the
        // goal ends.
        horse.method_5942().method_6340();
    }

    private boolean hasNearbyHostile(double radius) {
        return !horse.method_37908()
                .method_8390(class_1588.class,
                        horse.method_5829().method_1014(radius),
                        e -> true)
                .isEmpty();
    }

    private void flee() {
        class_1309 threat = getNearestThreat();
        if (threat == null) return;

        // Direction from the threat to the horse, scaled to 12. Example: horse at (0,64,0) and
        // threat at (3,64,4) give (-3,0,-4), length 5, so the step is (-7.2,0,-9.6).
        class_243 away = horse.method_19538().method_1020(threat.method_19538())
                .method_1029().method_1021(DANGER_RADIUS);
        class_243 target = horse.method_19538().method_1019(away);

        horse.method_5942().method_6337(
                target.field_1352, target.field_1351, target.field_1350, FLEE_SPEED);
    }

    private class_1309 getNearestThreat() {
        List<class_1588> hostiles = horse.method_37908().method_8390(
                class_1588.class,
                horse.method_5829().method_1014(DANGER_RADIUS),
                e -> true
        );
        // With no hostile in range this returns null, and flee() leaves the current path alone.
        if (hostiles.isEmpty()) return null;
        class_1588 nearest = hostiles.get(0);
        double minDist = horse.method_5858(nearest);
        for (class_1588 h : hostiles) {
            double d = horse.method_5858(h);
            // Compares squared distances. On a tie the earlier list entry is kept.
            if (d < minDist) { minDist = d; nearest = h; }
        }
        return nearest;
    }

    /**
     * Both checks must pass: no hostile within 24 blocks, and, for a living owner, not closer than
     * 16 blocks and not looking at the horse from within 32.
     */
    private boolean isSafeToDepart() {
        if (hasNearbyHostile(SAFE_DISTANCE)) return false;

        // Verificar la distancia al jugador y si está mirando al caballo
        if (owner != null && owner.method_5805()) {
            // Plain distance in blocks, not squared, so it is compared with 16 and 32 directly.
            double distToOwner = horse.method_5739(owner);

            // Si está muy cerca sigue siendo zona disputada
            if (distToOwner < 16.0) return false;

            // Si el jugador está mirando hacia el caballo y está dentro de 32 bloques, no desaparecer
            class_243 playerLook = owner.method_5828(1.0f);
            // Both vectors are unit length. dot > 0.5 means the horse is within 60 degrees of the
            // owner's view direction.
            class_243 toHorse = horse.method_19538().method_1020(owner.method_19538()).method_1029();
            double dot = playerLook.method_1026(toHorse);
            if (dot > 0.5 && distToOwner < 32.0) return false;
        }
        return true;
    }

    private void saveAndDespawn() {
        // Si no hay owner, intentar recuperarlo desde el servidor
        if (owner == null && horse.method_6139() != null && horse.method_5682() != null) {
            // An owner who is not in the player list stays null. Logging out therefore leads to a
            // discard, not a save.
            owner = horse.method_5682().method_3760().method_14602(horse.method_6139());
        }
        
        // The order matters: the horse's data is written to the whistle only when the owner is
        // online and the bound whistle is in their inventory. In every other case the horse is
        // dropped without being saved.
        if (owner == null) {
            // Sin dueño conectado: se quita el caballo del mundo sin guardarlo
            horse.method_31472();
            return;
        }
        
        class_1799 whistle = InventoryScanner.findWhistleById(owner, horse.getBoundWhistleId());
        if (whistle.method_7960()) {
            // Sin silbato asociado, el caballo desaparece sin guardar su NBT
            horse.method_31472();
            return;
        }
        
        horse.serializeAndDiscard(owner);
    }
}
