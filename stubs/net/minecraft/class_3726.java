// Stand-in for Minecraft 1.20.1's ShapeContext (class_3726).
package net.minecraft;

public interface class_3726 {
    /** The context of a query that no entity makes. */
    static class_3726 absent() {
        return new class_3727(null);
    }
}
