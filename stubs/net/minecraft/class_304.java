// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): counts presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public String getTranslationKey() { return translationKey; }
    public int getCode() { return code; }
    public String getCategory() { return category; }

    /** The keyboard reports a key press. */
    public static void onKeyPressed(int code) {
        // Bumps every keyboard binding with this code; Minecraft keeps one binding per key and
        // bumps only that one.
        ALL.stream().filter(k -> k.type == class_3675.class_307.field_1668 && k.code == code).forEach(k -> k.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
