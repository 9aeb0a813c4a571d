// Stand-in for Minecraft 1.20.1's ScreenHandlerType (class_3917): makes the client's handler.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    private final Factory<T> factory;

    public class_3917(Factory<T> factory, class_7699 features) {
        this.factory = factory;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }
}
