/*
 * Enumerates the whistle kinds and the fixed traits each gives its horse: item path, default name,
 * whether it has a power, coat color, cargo size, base speed and jump strength. Six named types
 * each force one coat color, while COMMON has no default name, no power and no forced color.
 * fromString and the lowercase string form convert between these constants and stored or
 * translation-key text.
 */
package net.torvomex.witcherhorse.item;

import java.util.Locale;

import net.minecraft.class_3542;
import net.minecraft.class_5149;
import net.minecraft.class_5819;

public enum HorseWhistleType implements class_3542 {

    PEGASO(
            "horse_whistle_white",
            "Pegaso",
            true,
            class_5149.field_23816),

    SPIRIT(
            "horse_whistle_yelow",
            "Spirit",
            true,
            class_5149.field_23817),

    SARDINILLA(
            "horse_whistle_brown",
            "Sardinilla",
            true,
            class_5149.field_23819),

    SOMBRA(
            "horse_whistle_black",
            "Sombra",
            true,
            class_5149.field_23820),

    XRA(
            "horse_whistle_zombi",
            "Xra",
            true,
            class_5149.field_23822),

    HUESITOS(
            "horse_whistle_skeleton",
            "Huesitos",
            true,
            class_5149.field_23821),

    COMMON(
            "horse_whistle_common",
            null,
            false,
            null);

    private final String itemPath;
    private final String defaultHorseName;
    private final boolean hasPower;
    /**
     * Null only for COMMON, which makes getForcedColor pick a random color.
     */
    private final class_5149 forcedColor;

    HorseWhistleType(String itemPath, String defaultHorseName, boolean hasPower, class_5149 forcedColor) {
        this.itemPath = itemPath;
        this.defaultHorseName = defaultHorseName;
        this.hasPower = hasPower;
        this.forcedColor = forcedColor;
    }

    public String getItemPath() { return itemPath; }
    public String getDefaultHorseName() { return defaultHorseName; }
    public boolean hasPower() { return hasPower; }

    /**
     * PEGASO, SOMBRA and COMMON fall to the default of 27.
     */
    public int getCargoSlots() {
        return switch (this) {
            case SPIRIT -> 18;
            case SARDINILLA -> 54;
            case XRA, HUESITOS -> 108;
            default -> 27;
        };
    }

    public double getBaseSpeed() {
        return switch (this) {
            case SPIRIT, HUESITOS -> 0.29;
            // Half the default speed: 0.225 × 0.5 = 0.1125.
            case XRA -> 0.225 * 0.5;
            case SOMBRA -> 0.24;
            default -> 0.225;
        };
    }

    public double getBaseJumpStrength() {
        return switch (this) {
            case SARDINILLA -> 0.95;
            case PEGASO -> 0.85;
            // Every type except SARDINILLA and PEGASO gets 0.72.
            default -> 0.72;
        };
    }

    public class_5149 getForcedColor(class_5819 random) {
        if (forcedColor != null) {
            return forcedColor;
        }
        // Each coat color is equally likely, with a new pick on every call.
        return class_5149.values()[random.method_43048(class_5149.values().length)];
    }

    /**
     * Picks uniformly among the six named types, so COMMON is never returned.
     */
    public static HorseWhistleType randomRare(class_5819 random) {
        HorseWhistleType[] rare = {
                PEGASO, SPIRIT, SARDINILLA, SOMBRA, XRA, HUESITOS
        };
        return rare[random.method_43048(rare.length)];
    }

    /**
     * Matching ignores case, so "spirit" gives SPIRIT. Null, blank or unknown text such as "foo"
     * gives COMMON instead of throwing.
     */
    public static HorseWhistleType fromString(String value) {
        if (value == null || value.isBlank()) {
            return COMMON;
        }

        try {
            return HorseWhistleType.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return COMMON;
        }
    }

    @Override
    public String method_15434() {
        // Gives the lowercase constant name, such as "sardinilla", which WhistleItem appends to a
        // translation key.
        return name().toLowerCase(Locale.ROOT);
    }
}
