// Stand-in for Minecraft 1.20.1's GoalSelector (class_1355): runs goals by priority and control flags.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean conflicts(Entry other) {
            return !Collections.disjoint(goal.getControls(), other.goal.getControls());
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Stops goals that can't continue, starts those that can (taking flags from lower priorities), ticks the running ones. */
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : goals) {
            if (e.running || goals.stream().anyMatch(o -> o.running && o.priority <= e.priority && o.conflicts(e))) continue;
            if (!e.goal.method_6264()) continue;
            goals.stream().filter(o -> o.running && o.conflicts(e)).forEach(this::stop);
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) {
            if (e.running) e.goal.method_6268();
        }
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
    }
}
