// Stand-in for Minecraft 1.20.1's WorldBorder (class_2784) at its default size.
package net.minecraft;

public class class_2784 {
    private static final double RADIUS = 2.9999984E7;

    public double method_11976() { return -RADIUS; }
    public double method_11958() { return -RADIUS; }
    public double method_11963() { return RADIUS; }
    public double method_11977() { return RADIUS; }
}
