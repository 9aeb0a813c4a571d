// Stand-in for Minecraft 1.20.1's Formatting (class_124): the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061
}
