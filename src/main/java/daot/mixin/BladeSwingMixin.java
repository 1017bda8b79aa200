/*
 * Client-side hooks on class_1309 that change hand swinging for the local player. One cancels the
 * swing call at its head when a non-empty blade is held. The other stretches the value returned by
 * method_6028 using DannysAot.getAnimFreezeFactor. Both act only when the instance is a class_746,
 * and other entities keep vanilla behaviour.
 */
package daot.mixin;

import daot.BladeItem;
import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class BladeSwingMixin {

    @Inject(method = "method_23667(Lnet/minecraft/class_1268;Z)V", at = @At("HEAD"), cancellable = true)
    private void dannysaot$replaceBladeSwing(class_1268 hand, boolean sendPacket, CallbackInfo ci) {
        // Casting through Object lets the mixin test its own target instance.
        if ((Object) this instanceof class_746 player) {
            class_1799 heldItem = player.method_5998(hand);
            // A BLADE in the EMPTY state still swings normally; the swing is suppressed only when
            // both conditions hold.
            boolean heldBlade = heldItem.method_7909() == DannysAot.BLADE
                && BladeItem.getBladeState(heldItem) != BladeItem.BladeState.EMPTY;
            // 手持非空刀刃时禁用 swingHand 的挥手动画
            if (heldBlade) {
                ci.cancel();
            }
        }
    }

    @Inject(method = "method_6028", at = @At("RETURN"), cancellable = true)
    private void dannysaot$slowSwingDuration(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this instanceof class_746 player) {
            double factor = DannysAot.getAnimFreezeFactor(player);
            // A factor of 1 or more means no freeze, so the vanilla duration is kept.
            if (factor >= 1.0) return;
            // The clamp keeps the division below finite, so a factor of 0 is treated as 0.01.
            double clampedFactor = Math.max(factor, 0.01);
            // Example: base 6 with factor 0.25 gives 24; with factor 0.01 it gives 600, which is
            // capped to 100. The max with base means the result is never shorter than vanilla.
            int base = cir.getReturnValue();
            // 允许超过默认值，但上限为 100
            cir.setReturnValue(Math.min(100, Math.max(base, (int)(base / clampedFactor))));
        }
    }
}
