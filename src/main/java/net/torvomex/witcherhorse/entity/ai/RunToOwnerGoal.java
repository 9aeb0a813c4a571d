package net.torvomex.witcherhorse.entity.ai;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1498;
import net.minecraft.class_3222;

/**
 * Goal de IA: fuerza al caballo a ir directamente hacia su jugador.
 *
 * Se activa cuando el caballo está a más de ARRIVAL_DISTANCE bloques del dueño.
 *
 * Se detiene al llegar al jugador o cuando el caballo está a más de
 * MAX_FOLLOW_DIST bloques.
 */
public class RunToOwnerGoal extends class_1352 {

    private static final double MOVE_SPEED       = 1.4;
    private static final double ARRIVAL_DISTANCE = 3.0;
    private static final double MAX_FOLLOW_DIST  = 64.0;

    private final class_1498    horse;
    private       class_3222 owner;

    private int updateTimer = 0;

    public RunToOwnerGoal(class_1498 horse, class_3222 owner) {
        this.horse = horse;
        this.owner = owner;
        // Claims two control flags, so goals that need either of them wait until the horse reaches
        // its owner.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    public void setOwner(class_3222 newOwner) {
        this.owner = newOwner;
    }

    @Override
    public boolean method_6264() {
        if (owner == null || !owner.method_5805()) return false;
        // Squared distances avoid a square root: 3 blocks becomes 9, and 64 blocks becomes 4096.
        double dist = horse.method_5858(owner);
        // Sólo activar si está suficientemente lejos, y no más allá de MAX_FOLLOW_DIST
        return dist > ARRIVAL_DISTANCE * ARRIVAL_DISTANCE && dist <= MAX_FOLLOW_DIST * MAX_FOLLOW_DIST;
    }

    @Override
    public boolean method_6266() {
        if (owner == null || !owner.method_5805()) return false;
        double dist = horse.method_5858(owner);

        // Si está muy lejos, detenemos este goal
        if (dist > MAX_FOLLOW_DIST * MAX_FOLLOW_DIST) return false;

        // Parar cuando esté lo suficientemente cerca
        return dist > ARRIVAL_DISTANCE * ARRIVAL_DISTANCE;
    }

    @Override
    public void method_6269() {
        updateTimer = 0;
        navigateToOwner();
    }

    @Override
    public void method_6268() {
        // setOwner may set the owner to null while the goal is running.
        if (owner == null) return;

        // Mirar al jugador mientras corre
        horse.method_5988().method_6226(owner, 30f, 30f);

        // Recalcular destino periódicamente
        if (--updateTimer <= 0) {
            // Re-paths every 10 ticks instead of every tick, and still follows a moving owner.
            updateTimer = 10;
            navigateToOwner();
        }
    }

    @Override
    public void method_6270() {
        horse.method_5942().method_6340();
    }

    private void navigateToOwner() {
        if (owner == null) return;
        horse.method_5942().method_6335(owner, MOVE_SPEED);
    }
}
