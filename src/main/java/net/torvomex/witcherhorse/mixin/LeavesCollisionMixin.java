package net.torvomex.witcherhorse.mixin;

import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.util.MountControlUtil;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a player riding a Witcher horse pass through leaves.
 *
 * Injects at the head of class_4970.getCollisionShape and returns an empty shape when:
 *   1. The block is a leaves block (class_2397)
 *   2. Riding through leaves is enabled in the config
 *   3. The shape context belongs to an entity that is controlling a Witcher horse
 */
@Mixin(class_4970.class)
public class LeavesCollisionMixin {

    /**
     * The mixin targets the shared block base class, so this runs on every block's collision query
     * and must return early for anything that is not leaves.
     */
    @Inject(method = "method_9549", at = @At("HEAD"), cancellable = true)
    private void witcherhorse$ignoreLeavesForMountedHorse(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context,
            CallbackInfoReturnable<class_265> cir
    ) {
        // Only applies to leaves blocks.
        if (!((Object) this instanceof class_2397)) return;
        if (!ModConfig.get().ride_through_leaves) return;

        // Only entity contexts are checked, and only the context's own entity is tested. Every
        // other query keeps the normal leaves shape.
        if (context instanceof class_3727 entityContext) {
            if (MountControlUtil.isPlayerControllingHorse(entityContext.method_32480())) {
                cir.setReturnValue(class_259.method_1073());
            }
        }
    }
}
