// Stand-in for Minecraft 1.20.1's ItemEntity (class_1542): a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        setPosition(x, y, z);
    }

    public class_1799 getStack() { return stack; }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
