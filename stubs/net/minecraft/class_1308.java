// Stand-in for Minecraft 1.20.1's MobEntity (class_1308): goals, navigation, look control and target.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608() && method_5805()) {
            // Only the goal selector and navigation run here; Minecraft also ticks the target
            // selector and the move, look and jump controls.
            field_6201.tick();
            navigation.tick();
        }
    }
}
