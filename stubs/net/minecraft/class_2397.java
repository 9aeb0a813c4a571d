// Stand-in for Minecraft 1.20.1's LeavesBlock (class_2397).
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397() {
        super(true, false);
        class_3481.field_15503.entries().add(this);
    }
}
