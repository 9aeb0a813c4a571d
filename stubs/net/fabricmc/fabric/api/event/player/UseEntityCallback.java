// Stand-in for Fabric API's UseEntityCallback: the first listener that does not PASS decides.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>(ls -> (player, world, hand, entity, hitResult) -> {
        for (UseEntityCallback l : ls) {
            class_1269 result = l.interact(player, world, hand, entity, hitResult);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    });

    /** The hit result is not modelled by the stand-in: always null. */
    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, Object hitResult);
}
