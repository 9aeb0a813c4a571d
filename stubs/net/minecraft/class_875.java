// Stand-in for Minecraft 1.20.1's AbstractHorseEntityRenderer (class_875): keeps the model and shadow size.
package net.minecraft;

public abstract class class_875<T extends class_1496, M extends class_549<T>> extends class_897<T> {
    private final M model;
    private final float scale;

    protected class_875(class_5617.class_5618 context, M model, float scale) {
        this.model = model;
        this.scale = scale;
    }
}
