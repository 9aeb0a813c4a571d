// Stand-in for Minecraft 1.20.1's ItemStack (class_1799): item, count and NBT (custom name under "display").
package net.minecraft;

import java.util.Objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }
    /**
     * An empty stack gives null here, where the game gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public int getMaxCount() { return item == null ? 64 : item.getMaxCount(); }

    public static boolean canCombine(class_1799 a, class_1799 b) {
        return a.item == b.item && Objects.equals(a.nbt, b.nbt);
    }

    public class_1799 split(int amount) {
        if (method_7960() || amount <= 0) return field_8037;
        class_1799 part = method_7972();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    public class_2487 method_7969() { return nbt; }
    public boolean method_7985() { return nbt != null; }
    public void method_7980(class_2487 nbt) { this.nbt = nbt; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_2487 method_7941(String key) {
        return nbt != null && nbt.method_10573(key, 10) ? nbt.method_10562(key) : null;
    }

    public class_2487 method_7911(String key) {
        if (!method_7948().method_10573(key, 10)) nbt.method_10566(key, new class_2487());
        return nbt.method_10562(key);
    }

    public void method_7983(String key) {
        if (nbt == null) return;
        nbt.method_10551(key);
        if (nbt.isEmpty()) nbt = null;
    }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        out.method_10567("Count", (byte) count);
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        class_1792 item = class_7923.field_41178.get(new class_2960(in.method_10558("id")));
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, in.method_10571("Count"));
        if (in.method_10573("tag", 10)) stack.nbt = in.method_10562("tag").method_10553();
        return stack;
    }

    /** The custom name is kept as JSON text under display.Name, with its colour. */
    public class_2561 method_7964() {
        class_2487 display = method_7941("display");
        if (display == null || !display.method_10545("Name")) return class_2561.method_43471(item.getTranslationKey());
        JsonObject json = JsonParser.parseString(display.method_10558("Name")).getAsJsonObject();
        class_5250 name = class_2561.method_43470(json.get("text").getAsString());
        return json.has("color") ? name.method_27692(class_124.valueOf(json.get("color").getAsString())) : name;
    }

    /**
     * Only the plain text and one colour, by its enum constant name, are kept; the game serializes
     * the whole text as JSON.
     */
    public class_1799 method_7977(class_2561 name) {
        JsonObject json = new JsonObject();
        json.addProperty("text", name.getString());
        if (name instanceof class_5250 m && m.getFormatting() != null) json.addProperty("color", m.getFormatting().name());
        method_7911("display").method_10582("Name", json.toString());
        return this;
    }

    public void method_7925() {
        class_2487 display = method_7941("display");
        if (display == null) return;
        display.method_10551("Name");
        if (display.isEmpty()) method_7983("display");
    }

    @Override
    public String toString() {
        return method_7947() + " " + (item == null ? "air" : class_7923.field_41178.method_10221(item));
    }
}
