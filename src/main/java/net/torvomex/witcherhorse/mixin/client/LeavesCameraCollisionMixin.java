package net.torvomex.witcherhorse.mixin.client;

import net.torvomex.witcherhorse.config.ModConfig;
import net.torvomex.witcherhorse.util.MountControlUtil;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives leaves an empty camera collision shape while the local player controls a Witcher horse,
 * so the camera is not blocked by leaves.
 *
 * Only applies to leaves blocks, and only when riding through leaves is enabled in the config.
 */
@Mixin(class_4970.class)
public class LeavesCameraCollisionMixin {

    /**
     * Unlike the collision mixin, this tests the local client player instead of the context's
     * entity. Every camera query against leaves is therefore cleared while that player is mounted.
     */
    @Inject(method = "method_26159", at = @At("HEAD"), cancellable = true)
    private void witcherhorse$ignoreLeavesForCamera(
            class_2680 state,
            class_1922 world,
            class_2338 pos,
            class_3726 context,
            CallbackInfoReturnable<class_265> cir
    ) {
        if (!((Object) this instanceof class_2397)) return; // Only leaves
        if (!ModConfig.get().ride_through_leaves) return;

        class_310 client = class_310.method_1551();
        // field_1724 can be null, so it is checked before the mount test. When it is null, leaves
        // keep their normal camera shape.
        if (client.field_1724 != null && MountControlUtil.isPlayerControllingHorse(client.field_1724)) {
            cir.setReturnValue(class_259.method_1073()); // Empty = treat as transparent for camera
        }
    }
}
