// Stand-in for Minecraft 1.20.1's VoxelShape (class_265): one box in block space, or nothing.
package net.minecraft;

public final class class_265 {
    final class_238 box;

    class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() { return box == null; }

    public boolean intersects(class_2338 pos, class_238 other) {
        return box != null && box.offset(pos.method_10263(), pos.method_10264(), pos.method_10260()).intersects(other);
    }
}
