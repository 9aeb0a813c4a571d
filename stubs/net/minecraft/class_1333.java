// Stand-in for Minecraft 1.20.1's LookControl (class_1333): turns the mob toward what it looks at.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        class_243 to = entity.method_19538().method_1020(mob.method_19538());
        mob.setYaw((float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350)));
    }
}
