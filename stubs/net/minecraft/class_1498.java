// Stand-in for Minecraft 1.20.1's HorseEntity (class_1498): a horse with a colour variant.
package net.minecraft;

public class class_1498 extends class_1496 {
    private class_5149 variant = class_5149.field_23816;

    public class_1498(class_1299<? extends class_1498> type, class_1937 world) {
        super(type, world);
    }

    public class_5149 method_27077() { return variant; }
    public void method_47873(class_5149 variant) { this.variant = variant; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the colour ordinal is written; the game packs colour and markings into Variant.
        nbt.method_10569("Variant", variant.ordinal());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        variant = class_5149.values()[nbt.getInt("Variant")];
    }
}
