/*
 * Draws a red full-screen tint on the HUD while any red sphere is within 100 blocks of the local
 * player. register adds one HUD render callback that checks for spheres, steps a static alpha up
 * or down, and draws one translucent quad over the whole screen while the alpha is above zero.
 * Keeping the alpha between calls gives a gradual fade in and out rather than an instant switch.
 */
package daot;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_238;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public class RedTintOverlayHUD {

    /**
     * Alpha on a 0 to 255 scale kept across render calls, changed by FADE_SPEED per call and held
     * between 0 and MAX_ALPHA.
     */
    private static float currentAlpha = 0.0f;
    /**
     * A full-strength tint of 60 out of 255 is about 24 percent opaque.
     */
    private static final float MAX_ALPHA = 60.0f;
    private static final float FADE_SPEED = 4.0f;

    public static void register() {
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            class_310 mc = class_310.method_1551();
            // Without a player or world, or with the options flag set, the callback returns before
            // changing alpha.
            if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

            // Any red sphere inside the player's box grown by 100 blocks on each side counts as
            // near.
            class_238 searchArea = mc.field_1724.method_5829().method_1014(100.0);
            List<RedSphereEntity> spheres = mc.field_1687.method_18467(RedSphereEntity.class, searchArea);
            boolean nearRedSphere = !spheres.isEmpty();

            if (nearRedSphere) {
                // Fading in takes 15 calls from 0 to 60, and fading out takes 15 calls back down.
                currentAlpha = Math.min(MAX_ALPHA, currentAlpha + FADE_SPEED);
            } else {
                currentAlpha = Math.max(0.0f, currentAlpha - FADE_SPEED);
            }

            if (currentAlpha <= 0.0f) return;

            int alpha = (int) currentAlpha;
            int screenW = mc.method_22683().method_4486();
            int screenH = mc.method_22683().method_4502();

            // Blending lets the alpha show the world underneath, and with depth testing off the
            // quad goes over everything already drawn.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();
            RenderSystem.setShader(class_757::method_34540);

            class_289 tesselator = class_289.method_1348();
            class_287 buffer = tesselator.method_60827(
                    class_293.class_5596.field_27382, class_290.field_1576);

            // The quad spans the whole scaled screen at depth -90, corners from bottom-left round
            // to top-left, coloured with red 200.
            buffer.method_22912(0, screenH, -90.0f).method_1336(200, 0, 0, alpha);
            buffer.method_22912(screenW, screenH, -90.0f).method_1336(200, 0, 0, alpha);
            buffer.method_22912(screenW, 0, -90.0f).method_1336(200, 0, 0, alpha);
            buffer.method_22912(0, 0, -90.0f).method_1336(200, 0, 0, alpha);

            class_286.method_43433(buffer.method_60800());

            // Depth testing is turned back on and blending off after the overlay.
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        });
    }
}
