/*
 * Scales the bob of rendered class_1542 entities by the freeze factor. The HEAD injection stores
 * the entity passed to method_3996 in a field. The redirect of the class_3532.method_15374 call
 * inside that same method then reads it, so the capture must run before the redirected call in
 * each render. The stored reference is overwritten on each call and never cleared.
 */
package daot.mixin.client;

import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public class ItemEntityBobMixin {

    /**
     * One field serves every entity this renderer draws, so it only describes the call currently
     * in progress.
     */
    @Unique private class_1542 dannysaot_currentEntity;

    @Inject(
        method = "method_3996(Lnet/minecraft/class_1542;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
        at = @At("HEAD")
    )
    private void captureEntity(class_1542 entity, float entityYaw, float partialTick,
            class_4587 poseStack, class_4597 buffer, int packedLight, CallbackInfo ci) {
        this.dannysaot_currentEntity = entity;
    }

    /**
     * With no ordinal given, every method_15374 call inside method_3996 is routed through this
     * redirect.
     */
    @Redirect(
        method = "method_3996(Lnet/minecraft/class_1542;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_3532;method_15374(F)F"
        )
    )
    private float slowBob(float input) {
        float result = class_3532.method_15374(input);
        // The field is null only before the first render call; in that case the plain result is
        // returned.
        if (dannysaot_currentEntity != null) {
            double factor = DannysAot.getAnimFreezeFactor(dannysaot_currentEntity);
            // Example: a result of 0.8 with factor 0.5 becomes 0.4, while a factor of 1 or more
            // leaves it unchanged.
            if (factor < 1.0) return result * (float) factor;
        }
        return result;
    }
}
