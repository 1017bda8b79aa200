/*
 * Before method_1606 runs on class_312, scales the shadowed fields field_1789 and field_1787 in
 * place by the local player's freeze factor. The rest of that method therefore reads the reduced
 * values. The player whose id equals DannysAot.animDannyModeEntityId is exempt.
 */
package daot.mixin.client;

import daot.DannysAot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseSlowdownMixin {

    @Shadow private double field_1789;
    @Shadow private double field_1787;

    @Inject(method = "method_1606", at = @At("HEAD"))
    private void slowCameraTurn(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // 无限领域施法者自身保持自由视角控制
        int dannyId = DannysAot.animDannyModeEntityId;
        // -1 is treated as having no Danny Mode entity, so the id comparison is skipped.
        if (dannyId != -1 && mc.field_1724.method_5628() == dannyId) return;
        double factor = DannysAot.getAnimFreezeFactor(mc.field_1724);
        if (factor < 1.0) {
            // The scaled values stay in the fields; for example, factor 0.5 turns 10.0 into 5.0.
            field_1789 *= factor;
            field_1787 *= factor;
        }
    }
}
