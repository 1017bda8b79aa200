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

/**
 * Client-side HUD overlay that tints the entire screen blue when a BlueSphereEntity
 * is near the player. Fades in while a sphere is nearby and fades out otherwise.
 */
@Environment(EnvType.CLIENT)
public class BlueTintOverlayHUD {

    /**
     * One value shared by all spheres. It only changes when the first check passes, so after a
     * skipped frame it resumes from the same value.
     */
    private static float currentAlpha = 0.0f;
    private static final float MAX_ALPHA = 60.0f; // max ~23% opacity (gives blue tint)
    /**
     * The fade steps once per rendered frame, so its speed follows frame rate: 60 / 4 = 15 frames
     * to full, a quarter second at 60 fps.
     */
    private static final float FADE_SPEED = 4.0f; // per frame to fade in/out

    public static void register() {
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

            // Check if any BlueSphereEntity is within 100 blocks of the player
            class_238 searchArea = mc.field_1724.method_5829().method_1014(100.0);
            // The box is a cube grown 100 blocks from the player's box, so its corners reach
            // beyond 100 blocks.
            List<BlueSphereEntity> spheres = mc.field_1687.method_18467(
                    BlueSphereEntity.class, searchArea);

            boolean nearBlueSphere = !spheres.isEmpty();

            // Smoothly fade in/out
            if (nearBlueSphere) {
                currentAlpha = Math.min(MAX_ALPHA, currentAlpha + FADE_SPEED);
            } else {
                currentAlpha = Math.max(0.0f, currentAlpha - FADE_SPEED);
            }

            // Returns before any render state change once fully faded.
            if (currentAlpha <= 0.0f) return;

            int alpha = (int) currentAlpha;

            int screenW = mc.method_22683().method_4486();
            int screenH = mc.method_22683().method_4502();

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();
            RenderSystem.setShader(class_757::method_34540);

            // Use the Tesselator directly for the screen overlay
            class_289 tess = class_289.method_1348();
            class_287 buffer = tess.method_60827(
                    class_293.class_5596.field_27382,
                    class_290.field_1576);

            // Add a full-screen quad with blue tint
            float z = -90.0f;
            int r = 0, g = 0, b = 200;
            buffer.method_22912(0, screenH, z).method_1336(r, g, b, alpha);
            buffer.method_22912(screenW, screenH, z).method_1336(r, g, b, alpha);
            buffer.method_22912(screenW, 0, z).method_1336(r, g, b, alpha);
            buffer.method_22912(0, 0, z).method_1336(r, g, b, alpha);

            class_286.method_43433(buffer.method_60800());

            // Depth test is turned back on and blending off after the overlay.
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        });
    }
}
