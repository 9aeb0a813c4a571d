// Stand-in for Minecraft 1.20.1's EntityAttributes (class_5134).
package net.minecraft;

/**
 * Unlike Minecraft, these attributes are not registered in any registry.
 */
public class class_5134 {
    public static final class_1320 GENERIC_MAX_HEALTH = new class_1320("attribute.name.generic.max_health", 20);
    public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.7);
    public static final class_1320 field_23728 = new class_1320("attribute.name.horse.jump_strength", 0.7);
}
