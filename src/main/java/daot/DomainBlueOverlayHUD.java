/*
 * Client-side HUD layer that tints the whole screen dark blue while the local player's position is
 * inside any domain sphere tracked by DomainSphereRenderer. register installs one
 * HudRenderCallback. Each time the HUD is drawn, the callback runs its checks and then draws a
 * full-screen translucent quad.
 */
package daot;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_757;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class DomainBlueOverlayHUD {
    public static void register() {
        HudRenderCallback.EVENT.register((class_332 guiGraphics, class_9779 tickCounter) -> {
            class_310 mc = class_310.method_1551();
            // No local player yet, for example before joining a world, means there is nothing to
            // test against the domains.
            if (mc.field_1724 == null) return;

            // Don't render if GUI is hidden
            if (mc.field_1690.field_1842) return;

            // Don't render if world is null
            if (mc.field_1687 == null) return;

            // Check if player is inside any domain sphere
            if (!DomainSphereRenderer.isInsideAnyDomain(mc.field_1724.method_19538())) return;

            // Scaled GUI size, the coordinate space the HUD is drawn in, so the quad covers the
            // full screen at any GUI scale.
            int screenW = mc.method_22683().method_4486();
            int screenH = mc.method_22683().method_4502();

            // Dark blue tint with moderate opacity
            int r = 0;
            int g = 0;
            int b = 50;
            // Channels run from 0 to 255, so an alpha of 80 is about 31% opacity.
            int a = 80; // Moderate opacity

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // With depth testing off, HUD depth does not hide the quad. Depth testing is turned
            // back on after drawing.
            RenderSystem.disableDepthTest();

            RenderSystem.setShader(class_757::method_34540);
            class_289 tesselator = class_289.method_1348();
            // Four position-and-color vertices at the screen corners, all at depth -90, form one
            // quad.
            class_287 buffer = tesselator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
            buffer.method_22912(0, screenH, -90).method_1336(r, g, b, a);
            buffer.method_22912(screenW, screenH, -90).method_1336(r, g, b, a);
            buffer.method_22912(screenW, 0, -90).method_1336(r, g, b, a);
            buffer.method_22912(0, 0, -90).method_1336(r, g, b, a);
            // Ends the buffer and draws it with the position-color shader set above.
            class_286.method_43433(buffer.method_60800());

            RenderSystem.enableDepthTest();
        });
    }
}
