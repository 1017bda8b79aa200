/*
 * Cancels the attack method of class_1657 at its head. Three checks run in order: a FREEZE_DAMAGE
 * modifier on the attack attribute below -0.8, a frozen local player on the client, and a target
 * player in Danny Mode farther away than 0.7. The first two return right after cancelling, so the
 * later checks are skipped.
 */
package daot.mixin;

import daot.DannysAot;
import daot.ModCommands;

import net.minecraft.class_1297;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class DannyModeAttackMixin {

    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void dannysaot$cancelAttackOnInfinityTarget(class_1297 target, CallbackInfo ci) {
        class_1657 attacker = (class_1657) (Object) this;

        // Freeze 负向攻击加成低于 -0.8 → 无法攻击
        class_1324 atkDmg = attacker.method_5996(class_5134.field_23721);
        // A missing attribute is guarded here, and control moves on to the next check.
        if (atkDmg != null) {
            class_1322 mod = atkDmg.method_6199(DannysAot.FREEZE_DAMAGE);
            // Example: a comp_2449 of -0.9 blocks the attack, while exactly -0.8 does not.
            if (mod != null && mod.comp_2449() < -0.8) {
                ci.cancel();
                return;
            }
        }

        // 客户端本地玩家被冻结 → 阻止攻击
        if (attacker.method_37908().method_8608() && DannysAot.animLocalPlayerFrozenVignette) {
            ci.cancel();
            return;
        }

        // Danny Mode 目标距离检查
        if (target instanceof class_1657 targetPlayer) {
            if (ModCommands.isDannyModeActive(targetPlayer.method_5667())) {
                double distance = attacker.method_5739(targetPlayer);
                double maxHitDistance = 0.7; // 自定义攻击距离
                // Example: a distance of 0.5 allows the hit, while 1.0 cancels it.
                if (distance > maxHitDistance) ci.cancel();
            }
        }
    }
}
