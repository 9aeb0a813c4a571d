// Stand-in for Minecraft 1.20.1's PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }
    public void add(class_3222 player) { players.add(player); }
    /**
     * Only unlists the player; Minecraft also saves its data.
     */
    public void remove(class_3222 player) { players.remove(player); }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }
}
