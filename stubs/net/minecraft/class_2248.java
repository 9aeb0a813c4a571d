// Stand-in for Minecraft 1.20.1's Block (class_2248).
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean solid, boolean replaceable) {
        super(solid, replaceable);
    }

    public class_2680 method_9564() { return defaultState; }

    /** The block entity a placed block of this kind gets, or null. */
    public class_2586 createBlockEntity(class_2338 pos) {
        return null;
    }
}
