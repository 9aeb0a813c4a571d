// Stand-in for Minecraft 1.20.1's start: the loader runs the mods, a flat world gets one player, the player
// uses a whistle and the server ticks a few seconds; the chat and the non-player entities are printed.
// Arguments: the run directory (default "run") and the whistle's item id (default witcherhorse:horse_whistle_common).
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().launch(Path.of(args.length > 0 ? args[0] : "run"));
        MinecraftServer server = new MinecraftServer();
        class_3222 player = server.addPlayer("Player");
        class_310.method_1551().setPlayer(player);
        class_1792 whistle = class_7923.field_41178.get(new class_2960(args.length > 1 ? args[1] : "witcherhorse:horse_whistle_common"));
        player.method_31548().insertStack(whistle.method_7854());
        player.useItem(class_1268.field_5808);
        for (int i = 0; i < 100; i++) server.tick();
        player.messages.forEach(m -> System.out.println("[chat] " + m.getString()));
        for (class_1297 e : server.getOverworld().method_27909()) {
            if (!(e instanceof class_1657)) System.out.println("[entity] " + e.method_5477().getString() + " at " + e.method_19538());
        }
        server.stop();
    }
}
