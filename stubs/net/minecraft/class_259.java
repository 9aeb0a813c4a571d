// Stand-in for Minecraft 1.20.1's VoxelShapes (class_259).
package net.minecraft;

/**
 * Shapes hold one box at most, unlike Minecraft's.
 */
public class class_259 {
    private static final class_265 EMPTY = new class_265(null);
    private static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));

    public static class_265 method_1073() { return EMPTY; }
    public static class_265 fullCube() { return FULL_CUBE; }
}
