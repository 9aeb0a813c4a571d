// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): ticks its entities and unloads chunks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    public class_1297 method_14190(UUID uuid) {
        return entities.stream().filter(e -> !e.method_31481() && e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public Iterable<class_1297> method_27909() {
        return entities.stream().filter(e -> !e.method_31481()).toList();
    }

    /**
     * Only advances time and ticks entities; Minecraft's world tick also runs blocks, chunks and
     * weather.
     */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }

    /** CHUNK_UNLOAD fires; then the non-player entities still standing in the chunk are unloaded with it. */
    public void unloadChunk(int chunkX, int chunkZ) {
        class_1923 pos = new class_1923(chunkX, chunkZ);
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(this, new class_2818(pos));
        List<class_1297> unloaded = entities.stream().filter(e -> !(e instanceof class_1657)
                && e.method_24515().method_10263() >> 4 == chunkX && e.method_24515().method_10260() >> 4 == chunkZ).toList();
        // Entities are discarded, not saved as in Minecraft.
        entities.removeAll(unloaded);
    }
}
