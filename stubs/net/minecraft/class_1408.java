// Stand-in for Minecraft 1.20.1's EntityNavigation (class_1408): walks the mob straight toward its destination.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 destination;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.destination = new class_243(x, y, z);
        this.speed = speed;
        // Always true; Minecraft's navigation returns false when it finds no path to the point.
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.getY(), entity.method_23321(), speed);
    }

    public void method_6340() { destination = null; }

    public void tick() {
        if (destination == null) return;
        class_243 to = destination.method_1020(mob.method_19538());
        to = new class_243(to.field_1352, 0, to.field_1350);
        double distance = to.length();
        if (distance < 0.5) {
            method_6340();
            return;
        }
        double step = Math.min(distance, speed * mob.getAttributeValue(class_5134.field_23719));
        mob.setYaw((float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350)));
        mob.move(to.method_1029().method_1021(step));
    }
}
