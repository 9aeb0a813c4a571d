// Stand-in for Fabric API's ServerChunkEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

/**
 * Fabric also has CHUNK_LOAD; this stub covers only unloading.
 */
public final class ServerChunkEvents {
    public static final Event<Unload> CHUNK_UNLOAD = new Event<>(ls -> (world, chunk) -> ls.forEach(l -> l.onChunkUnload(world, chunk)));

    public interface Unload {
        void onChunkUnload(class_3218 world, class_2818 chunk);
    }
}
