/*
 * Multiplies the value returned by method_27314 on class_1542 by the entity's freeze factor, so a
 * factor below 1 shrinks it. For example, 40.0 with factor 0.25 becomes 10.0.
 */
package daot.mixin.client;

import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1542.class)
public class ItemEntitySpinMixin {

    @Inject(method = "method_27314", at = @At("RETURN"), cancellable = true)
    private void slowSpinInFreezeZone(float partialTick, CallbackInfoReturnable<Float> cir) {
        class_1542 self = (class_1542)(Object) this;
        double factor = DannysAot.getAnimFreezeFactor(self);
        // Factors of 1 or more keep the vanilla value, and a factor of 0 returns 0.
        if (factor < 1.0) cir.setReturnValue(cir.getReturnValue() * (float) factor);
    }
}
