// Stand-in for Minecraft 1.20.1's NbtCompound (class_2487): typed values by key, UUIDs as 4-int arrays.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The game's NBT type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof class_2499) return 9;
        if (v instanceof class_2487) return 10;
        return v instanceof List ? 11 : 0;
    }

    static Object copyValue(Object v) {
        if (v instanceof class_2487 c) return c.method_10553();
        return v instanceof class_2499 l ? l.copy() : v;
    }

    public boolean isEmpty() { return values.isEmpty(); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    /**
     * Type 99, which the game takes as any number, matches nothing here.
     */
    public boolean method_10573(String key, int type) { return typeOf(values.get(key)) == type; }
    public void method_10551(String key) { values.remove(key); }

    public Object method_10566(String key, class_2520 element) { return values.put(key, element); }
    public void method_10567(String key, byte v) { values.put(key, v); }
    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void method_10569(String key, int v) { values.put(key, v); }
    public void method_10544(String key, long v) { values.put(key, v); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void method_10582(String key, String v) { values.put(key, v); }

    public void method_25927(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        values.put(key, List.of((int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo));
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public byte method_10571(String key) { return number(key).byteValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int elementType) {
        return values.get(key) instanceof class_2499 l && l.stream().allMatch(v -> typeOf(v) == elementType)
                ? l : new class_2499();
    }

    public boolean method_25928(String key) {
        return method_10573(key, 11) && ((List<?>) values.get(key)).size() == 4;
    }

    public UUID method_25926(String key) {
        List<?> a = (List<?>) values.get(key);
        return new UUID((long) (Integer) a.get(0) << 32 | ((Integer) a.get(1) & 0xFFFFFFFFL),
                (long) (Integer) a.get(2) << 32 | ((Integer) a.get(3) & 0xFFFFFFFFL));
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, copyValue(v)));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Prints the Java map form, not the game's SNBT text.
        return values.toString();
    }
}
