// Stand-in for Minecraft 1.20.1's HandledScreen (class_465), with Screen's width and height.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    public int field_22789 = 427, field_22790 = 240;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25270 = field_2779 - 94;
    protected final T field_2797;
    private final class_2561 title;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.field_2797 = handler;
        this.title = title;
    }


    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the background; Minecraft also draws slots, labels and tooltips here.
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Dims the world behind the screen. */
    public void method_25420(class_332 context) {
        context.fill(0, 0, field_22789, field_22790, 0xC0101010);
    }

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }
}
