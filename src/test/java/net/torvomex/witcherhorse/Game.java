package net.torvomex.witcherhorse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.torvomex.witcherhorse.entity.WitcherHorseEntity;
import net.torvomex.witcherhorse.item.HorseWhistleType;

/** Test harness: the stand-in game started through its loader, one server with one player who is also the client's. */
public final class Game {
    /** The run directory of this JVM (one per test class); config/ lives here. */
    public static final Path DIR = createDir();

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.getOverworld();
    public final class_3222 player;
    /** The whistle and the horse of {@link #withHorse}. */
    public class_1799 whistle;
    public WitcherHorseEntity horse;

    private Game() {
        player = server.addPlayer("Alex");
        class_310.method_1551().setPlayer(player);
    }

    private static Path createDir() {
        try {
            return Files.createTempDirectory("witcherhorse");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loader start (once per JVM), then a fresh world; a mixin that failed to apply fails every test. */
    public static Game start() throws Exception {
        FabricLoader.getInstance().launch(DIR);
        class_2246.STONE.getClass();
        if (MixinAgent.firstError() != null) throw new AssertionError("mixin failed", MixinAgent.firstError());
        return new Game();
    }

    /** A fresh game whose player has used a new whistle of the type: its horse is out. */
    public static Game withHorse(HorseWhistleType type) throws Exception {
        Game game = start();
        game.whistle = game.giveWhistle(type);
        game.use();
        game.horse = game.horses().get(0);
        return game;
    }

    /** A new whistle of the type in the player's main hand. */
    public class_1799 giveWhistle(HorseWhistleType type) {
        class_1799 stack = new class_1799(WitcherHorseMod.getWhistleItem(type));
        player.method_31548().main.set(player.method_31548().selectedSlot, stack);
        return stack;
    }

    /** Right-click with the main hand item. */
    public void use() {
        player.useItem(class_1268.field_5808);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public String lastMessage() {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString();
    }

    /** The Witcher horses in the world. */
    public List<WitcherHorseEntity> horses() {
        return world.method_8390(WitcherHorseEntity.class, new class_238(-1e6, -64, -1e6, 1e6, 320, 1e6), h -> true);
    }
}
