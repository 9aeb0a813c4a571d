// Stand-in for Minecraft 1.20.1's Entity (class_1297): position, motion, riding, names, tags and NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Minecraft's base Entity tick moves nothing, but here each tick applies gravity unless grounded
 * or in water, moves through free space and damps velocity, so every entity falls and slides.
 */
public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.ZERO;
    private float yaw, pitch;
    private class_243 velocity = class_243.ZERO;
    public boolean field_6007;
    private boolean removed;
    private boolean sneaking;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_2561 customName;
    private boolean customNameVisible;
    private final Set<String> commandTags = new HashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_37908() { return world; }

    /** The entity passes into another world at the same place, as through a portal. */
    public void moveToWorld(class_1937 to) {
        world.entities.remove(this);
        world = to;
        to.method_8649(this);
    }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public class_8109 method_48923() { return world.getDamageSources(); }

    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }

    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double getY() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_2338 method_24515() { return class_2338.ofFloored(pos.field_1352, pos.field_1351, pos.field_1350); }
    public class_238 method_5829() { return type.method_18386().method_30757(pos); }
    public void setPosition(double x, double y, double z) { pos = new class_243(x, y, z); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() { return yaw; }
    public void setYaw(float yaw) { this.yaw = yaw; }

    public class_243 method_5828(float tickDelta) {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_243 method_18798() { return velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1019(new class_243(x, y, z)); }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_5858(class_1297 other) { return pos.method_1020(other.pos).method_1026(pos.method_1020(other.pos)); }

    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }

    public void method_31472() {
        removed = true;
        method_5848();
        new ArrayList<>(passengers).forEach(class_1297::method_5848);
    }

    // ── Riding ──

    public boolean startRiding(class_1297 vehicle) {
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    /**
     * Here the first passenger controls whenever it is a living entity; Minecraft's base Entity
     * returns null and only some entity kinds override that.
     */
    public class_1309 method_5642() {
        return !passengers.isEmpty() && passengers.get(0) instanceof class_1309 l ? l : null;
    }

    public class_1297 method_49694() {
        return vehicle != null && vehicle.method_5642() == this ? vehicle : null;
    }

    // ── Names and tags ──

    public void method_5665(class_2561 name) { customName = name; }
    public class_2561 getCustomName() { return customName; }
    public void method_5880(boolean visible) { customNameVisible = visible; }
    /**
     * Tags have no cap here, unlike Minecraft, which refuses new tags past 1024.
     */
    public boolean method_5780(String tag) { return commandTags.add(tag); }

    public class_2561 method_5477() {
        if (customName != null) return customName;
        class_2960 id = class_7923.field_41177.method_10221(type);
        return class_2561.method_43471("entity." + id.namespace() + "." + id.path());
    }

    // ── Ticking and movement ──

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    protected double getGravity() {
        return 0.08;
    }

    public boolean isOnGround() {
        return !world.isSpaceEmpty(this, method_5829().offset(0, -0.05, 0));
    }

    public boolean method_5799() {
        class_238 box = method_5829();
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ); z++)
                    if (world.method_8320(new class_2338(x, y, z)).method_26204() == class_2246.WATER) return true;
        return false;
    }

    /** Moves by the offset if the space there is free for this entity, else only horizontally, else not at all. */
    public void move(class_243 d) {
        class_238 box = method_5829();
        if (world.isSpaceEmpty(this, box.offset(d.field_1352, d.field_1351, d.field_1350))) {
            pos = pos.method_1019(d);
        } else if (world.isSpaceEmpty(this, box.offset(d.field_1352, 0, d.field_1350))) {
            pos = pos.method_1019(new class_243(d.field_1352, 0, d.field_1350));
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        } else {
            velocity = new class_243(0, Math.max(0, velocity.field_1351), 0);
        }
    }

    public void method_5773() {
        if (vehicle != null) {
            // A passenger sits at the vehicle's exact position; Minecraft lifts it by the
            // vehicle's mounted height offset.
            pos = vehicle.pos;
            return;
        }
        if (!isOnGround() && !method_5799()) method_5762(0, -getGravity(), 0);
        move(velocity);
        velocity = new class_243(velocity.field_1352 * 0.6, velocity.field_1351 * 0.98, velocity.field_1350 * 0.6);
    }

    // ── NBT ──

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        // Pos, Motion and Rotation are compounds with named entries here, and CustomName is plain
        // text; Minecraft writes number lists and JSON text.
        nbt.method_10566("Pos", vector(pos));
        nbt.method_10566("Motion", vector(velocity));
        class_2487 rotation = new class_2487();
        rotation.method_10548("Yaw", yaw);
        rotation.method_10548("Pitch", pitch);
        nbt.method_10566("Rotation", rotation);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        nbt.method_10556("CustomNameVisible", customNameVisible);
        class_2499 tags = new class_2499();
        tags.addAll(commandTags);
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("Pos")) pos = vector(nbt.method_10562("Pos"));
        if (nbt.method_10545("Motion")) velocity = vector(nbt.method_10562("Motion"));
        yaw = nbt.method_10562("Rotation").getFloat("Yaw");
        pitch = nbt.method_10562("Rotation").getFloat("Pitch");
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        customNameVisible = nbt.method_10577("CustomNameVisible");
        nbt.method_10554("Tags", 8).forEach(t -> commandTags.add((String) t));
        method_5749(nbt);
    }

    private static class_2487 vector(class_243 v) {
        class_2487 c = new class_2487();
        c.putDouble("X", v.field_1352);
        c.putDouble("Y", v.field_1351);
        c.putDouble("Z", v.field_1350);
        return c;
    }

    private static class_243 vector(class_2487 c) {
        return new class_243(c.getDouble("X"), c.getDouble("Y"), c.getDouble("Z"));
    }

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);
}
