// Stand-in for Minecraft 1.20.1's MinecraftServer: a flat overworld (and any added world), the player list, ticks,
// tasks and stopping.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer implements Executor {
    private final class_3218 overworld = new class_3218(this);
    private final List<class_3218> worlds = new ArrayList<>(List.of(overworld));
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    public Iterable<class_3218> method_3738() { return worlds; }
    public class_3218 getOverworld() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }

    public Path method_27050(class_5218 path) {
        return FabricLoader.getInstance().getGameDir().resolve("world").resolve(path.path());
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Another flat world, as a dimension a datapack adds, on the overworld's clock; it ticks after the earlier ones. */
    public class_3218 addWorld() {
        class_3218 world = new class_3218(this);
        world.setTime(overworld.method_8510());
        worlds.add(world);
        return world;
    }

    /** A player joins, standing on the ground at the world's centre. */
    public class_3222 addPlayer(String name) {
        class_3222 player = new class_3222(this, overworld, name);
        player.setPosition(0.5, class_1937.GROUND_Y, 0.5);
        overworld.method_8649(player);
        playerManager.add(player);
        return player;
    }

    /** One tick: queued tasks run, each world ticks its entities, then END_SERVER_TICK fires. */
    public void tick() {
        ticks++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (class_3218 world : worlds) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }
}
