// Stand-in for Minecraft 1.20.1's TagKey (class_6862): a named set of entries.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public record class_6862<T>(class_2960 id, Set<T> entries) {
    public class_6862(class_2960 id) {
        this(id, new HashSet<>());
    }
}
