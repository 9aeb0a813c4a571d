// Stand-in for Fabric API's ItemGroupEvents: listeners that fill a creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public interface ModifyEntries {
        void modifyEntries(class_1761.class_7704 entries);
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> group) {
        return EVENTS.computeIfAbsent(group, g -> new Event<>(ls -> entries -> ls.forEach(l -> l.modifyEntries(entries))));
    }

    /** The game builds the tab: the listeners run over an empty entries list. */
    public static List<class_1799> buildTab(class_5321<class_1761> group) {
        List<class_1799> stacks = new ArrayList<>();
        modifyEntriesEvent(group).invoker().modifyEntries(stacks::add);
        return stacks;
    }
}
