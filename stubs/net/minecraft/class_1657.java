// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): inventory, chat, screens, item use and entity use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    /** Every message this player was sent: the chat and the action bar. */
    public final List<class_2561> messages = new ArrayList<>();
    public class_1703 currentScreenHandler;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    public class_1661 method_31548() { return inventory; }

    @Override public class_1799 method_6047() { return method_31548().getMainHandStack(); }
    @Override public class_1799 method_6079() { return method_31548().field_7544.get(0); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    public void closeHandledScreen() {
        if (currentScreenHandler != null) currentScreenHandler.method_7595(this);
        currentScreenHandler = null;
    }

    /** Right-click with an item: the item's use. */
    public class_1271<class_1799> useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        return stack.method_7960() ? class_1271.pass(stack) : stack.method_7909().method_7836(method_37908(), this, hand);
    }

    /** Right-click on an entity: the callback first, then the mob's own interaction on PASS. */
    public class_1269 interact(class_1297 entity, class_1268 hand) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, method_37908(), hand, entity, null);
        if (result != class_1269.field_5811) return result;
        return entity instanceof class_1308 mob ? mob.method_5992(this, hand) : class_1269.field_5811;
    }
}
