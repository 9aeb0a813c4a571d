// Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): attributes, health, death, effects, hands, knockback.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes;
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private float health;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand;
    private int itemUseTimeLeft;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        attributes = FabricDefaultAttributeRegistry.get(type).createInstances();
        health = method_6063();
    }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    public double getAttributeValue(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? attribute.fallback() : instance.getBaseValue();
    }

    public float method_6063() { return (float) getAttributeValue(class_5134.GENERIC_MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** Lowers health; at 0 the entity dies: AFTER_DEATH fires, then it is removed. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || !method_5805()) return false;
        // Takes the full amount, with no armor, hurt cooldown or protection; at 0 health removal
        // is immediate, where Minecraft keeps the body for a death animation first.
        setHealth(health - amount);
        if (health <= 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            method_31472();
        }
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces any effect of the same type outright; Minecraft keeps an existing effect that
        // is stronger or lasts longer.
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public class_1293 getStatusEffect(class_1291 effect) { return effects.get(effect); }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance is not applied, unlike Minecraft, which scales strength by it
        // first.
        class_243 push = new class_243(x, 0, z).method_1029().method_1021(strength);
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - push.field_1352, isOnGround() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - push.field_1350);
    }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }

    public void method_6019(class_1268 hand) {
        activeHand = hand;
        itemUseTimeLeft = method_5998(hand).method_7909() == null ? 0 : method_5998(hand).method_7909().method_7881(method_5998(hand));
    }

    @Override
    protected double getGravity() {
        return effects.containsKey(class_1294.field_5906) && method_18798().field_1351 <= 0 ? 0.01 : super.getGravity();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> !e.update());
        if (itemUseTimeLeft > 0 && --itemUseTimeLeft == 0) activeHand = null;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) health = nbt.getFloat("Health");
    }
}
