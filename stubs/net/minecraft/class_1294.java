// Stand-in for Minecraft 1.20.1's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5906 = new class_1291("slow_falling");
    public static final class_1291 field_5925 = new class_1291("night_vision");
}
