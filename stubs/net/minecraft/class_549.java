// Stand-in for Minecraft 1.20.1's HorseEntityModel (class_549).
package net.minecraft;

public class class_549<T extends class_1496> {
    private final class_630 root;

    public class_549(class_630 root) {
        this.root = root;
    }
}
