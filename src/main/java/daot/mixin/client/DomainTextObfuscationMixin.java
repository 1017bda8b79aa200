package daot.mixin.client;

import daot.DomainSphereRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2583;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_2583.class)
public class DomainTextObfuscationMixin {

    /**
     * Forces text to appear obfuscated (scrambled) while the local player
     * is inside any domain.
     *
     * Injects into Style#isObfuscated() so all text rendering
     * paths are affected.
     */
    @Inject(method = "method_10987", at = @At("HEAD"), cancellable = true)
    private void dannysaot$forceObfuscateInDomain(CallbackInfoReturnable<Boolean> cir) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        if (DomainSphereRenderer.isInsideAnyDomain(mc.field_1724.method_19538())) {
            cir.setReturnValue(true);
        }
    }
}
