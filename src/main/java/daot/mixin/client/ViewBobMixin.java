/*
 * Replaces method_3186 on class_757 when the camera entity from method_1560 is a class_1657 whose
 * freeze factor is below 1. It recomputes the bob transform with the stride scaled by that factor,
 * applies it to the pose stack, and then cancels the original. Other camera entities, and factors
 * of 1 or more, fall through to the vanilla code.
 */
package daot.mixin.client;

import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class ViewBobMixin {

    /**
     * The shadowed field_4015 supplies the camera entity through method_1560.
     */
    @Shadow @Final class_310 field_4015;

    @Inject(method = "method_3186", at = @At("HEAD"), cancellable = true)
    private void slowViewBob(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        if (field_4015.method_1560() instanceof class_1657 player) {
            double factor = DannysAot.getAnimFreezeFactor(player);
            if (factor >= 1.0) return;
            // 按冻结系数缩小幅度的原版 bobView
            float speedDelta = player.field_5973 - player.field_6039;
            // The phase extends field_5973 by its per-tick change times partialTick and is then
            // negated.
            float walkPhase = -(player.field_5973 + speedDelta * partialTick);
            // Scaling stride shrinks every translation and rotation below. Factor 0 removes the bob
            // entirely.
            float stride = class_3532.method_16439(partialTick, player.field_7505, player.field_7483) * (float) factor;
            // Example: a stride of 0.1 with factor 0.5 becomes 0.05, which halves this translation
            // and both rotation angles.
            poseStack.method_46416(
                class_3532.method_15374(walkPhase * (float) Math.PI) * stride * 0.5F,
                -Math.abs(class_3532.method_15362(walkPhase * (float) Math.PI) * stride),
                0.0F);
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(walkPhase * (float) Math.PI) * stride * 3.0F));
            // This rotation uses the phase shifted by 0.2 and takes an absolute value, so its sign
            // never flips.
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(Math.abs(class_3532.method_15362(walkPhase * (float) Math.PI - 0.2F) * stride) * 5.0F));
            // Cancelling prevents the vanilla bob from being applied on top of this one.
            ci.cancel();
        }
    }
}
