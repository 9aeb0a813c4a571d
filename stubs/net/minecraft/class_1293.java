// Stand-in for Minecraft 1.20.1's StatusEffectInstance (class_1293): an effect counting down.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 getEffectType() { return effect; }
    public int getAmplifier() { return amplifier; }

    /** One tick passes; false once the effect has run out. */
    boolean update() {
        return --duration > 0;
    }
}
