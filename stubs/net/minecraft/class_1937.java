// Stand-in for Minecraft 1.20.1's World (class_1937): a flat world (stone below y 64) with placed blocks,
// block entities, entities, time, a random and recorded sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final int GROUND_Y = 64;
    public class_5819 field_9229 = class_5819.method_43047();
    private final boolean isClient;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    protected long time;
    /** Every sound played, as "id x y z". */
    public final List<String> sounds = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public abstract MinecraftServer method_8503();

    public boolean method_8608() { return isClient; }
    public class_5819 method_8409() { return field_9229; }
    public class_8109 getDamageSources() { return damageSources; }
    public class_2784 method_8621() { return border; }
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }

    public long method_8510() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean method_23886() { return time % 24000 >= 13000 && time % 24000 < 23000; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < GROUND_Y ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * Always reports success here; the game returns false outside the height range or when the
     * state is unchanged, and takes update flags.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        class_2586 blockEntity = state.method_26204().createBlockEntity(pos);
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
        return true;
    }

    /**
     * The heightmap type argument is ignored, so every type gets the same top-down scan.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    public boolean method_18026(class_238 box) {
        return isSpaceEmpty(null, box);
    }

    /** True when no block's collision shape for this entity (null: no entity) reaches into the box. */
    public boolean isSpaceEmpty(class_1297 entity, class_238 box) {
        // Only block shapes are tested; the game's check also counts colliding entities and the
        // world border.
        class_3726 context = new class_3727(entity);
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (method_8320(pos).getCollisionShape(this, pos, context).intersects(pos, box)) return false;
                }
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(String.format(java.util.Locale.ROOT, "%s %.1f %.1f %.1f", sound.id(), x, y, z));
    }
}
