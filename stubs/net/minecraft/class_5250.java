// Stand-in for Minecraft 1.20.1's MutableText (class_5250): keeps key, arguments, siblings and formatting.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

public class class_5250 implements class_2561 {
    private static final Map<String, Map<?, ?>> LANGS = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    public class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_124 getFormatting() { return formatting; }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    private String translate() {
        String[] parts = key.split("\\.");
        // Only the lang file named by the key's second segment is read; Minecraft merges the files
        // of all namespaces.
        Map<?, ?> lang = parts.length < 2 ? Map.of() : LANGS.computeIfAbsent(parts[1], ns -> {
            var in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) return Map.of();
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Map.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        Object format = lang.get(key);
        if (format == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        // Uses String.format; Minecraft parses only %s and %1$s-style arguments itself.
        return String.format(Locale.ROOT, format.toString(), shown);
    }

    @Override
    public String toString() {
        // Minecraft's toString shows the text's structure, not the read text.
        return getString();
    }
}
