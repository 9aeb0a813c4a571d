// Stand-in for Minecraft 1.20.1's Registries (class_7923): the registries the mod writes to or reads.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        // Bootstrap: the vanilla blocks and items are registered before anyone looks them up.
        class_2246.AIR.getClass();
        class_1802.field_8175.getClass();
    }
}
