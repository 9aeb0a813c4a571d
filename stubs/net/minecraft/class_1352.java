// Stand-in for Minecraft 1.20.1's Goal (class_1352) and its Control flags (class_4134).
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    /**
     * Only two of Minecraft's four control flags exist here.
     */
    public enum class_4134 {
        field_18405, field_18406
    }

    private EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() { return method_6264(); }
    public void method_6269() { }
    public void method_6270() { }
    public void method_6268() { }

    public void method_6265(EnumSet<class_4134> controls) { this.controls = EnumSet.copyOf(controls); }
    public EnumSet<class_4134> getControls() { return controls; }
}
