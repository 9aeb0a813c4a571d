// Stand-in for Minecraft 1.20.1's SpawnGroup (class_1311).
package net.minecraft;

public enum class_1311 {
    field_6294, MONSTER, MISC
}
