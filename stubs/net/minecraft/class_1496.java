// Stand-in for Minecraft 1.20.1's AbstractHorseEntity (class_1496): owner, taming, saddle, armor, jumping, mounting.
package net.minecraft;

import java.util.UUID;

public abstract class class_1496 extends class_1308 {
    private UUID ownerUuid;
    private boolean tame;
    private class_1799 saddle = class_1799.field_8037;
    private class_1799 armor = class_1799.field_8037;
    private float jumpStrength;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26899() {
        return new class_5132.class_5133().add(class_5134.GENERIC_MAX_HEALTH, 20).add(class_5134.field_23719, 0.225)
                .add(class_5134.field_23728, 0.7);
    }

    public UUID method_6139() { return ownerUuid; }
    public void method_6732(UUID owner) { ownerUuid = owner; }
    public boolean isTame() { return tame; }
    public void method_6766(boolean tame) { this.tame = tame; }

    public void method_6576(class_3419 category) { saddle = new class_1799(class_1802.field_8175); }
    public boolean isSaddled() { return !saddle.method_7960(); }
    public void method_45375(class_1657 player, class_1799 stack) { armor = stack.split(1); }

    /** The rider lets go of the jump key with this strength (0 to 1); the horse jumps on its next tick. */
    public void setJumpStrength(float strength) { jumpStrength = strength; }

    /**
     * Only the vertical speed is set, to the jump attribute times strength, and the movement
     * argument is ignored; the game's jump also pushes the horse forward.
     */
    protected void method_45343(float strength, class_243 movement) {
        class_243 v = method_18798();
        method_18800(v.field_1352, getAttributeValue(class_5134.field_23728) * strength, v.field_1350);
        field_6007 = true;
    }

    /**
     * Mounts the player on every interaction and always returns the same result, with no check of
     * taming, saddle or food, unlike the game's horse.
     */
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        player.startRiding(this);
        return class_1269.field_5812;
    }

    @Override
    public void method_5773() {
        if (jumpStrength > 0 && method_5642() != null) method_45343(jumpStrength, method_18798());
        jumpStrength = 0;
        super.method_5773();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", tame);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        class_2499 items = new class_2499();
        class_2371<class_1799> tack = class_2371.method_10213(2, class_1799.field_8037);
        tack.set(0, saddle);
        tack.set(1, armor);
        nbt.method_10566("Items", class_1262.method_5426(new class_2487(), tack).method_10554("Items", 10));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        tame = nbt.method_10577("Tame");
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
        class_2371<class_1799> tack = class_2371.method_10213(2, class_1799.field_8037);
        class_1262.method_5429(nbt, tack);
        saddle = tack.get(0);
        armor = tack.get(1);
    }
}
