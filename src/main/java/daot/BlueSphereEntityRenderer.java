package daot;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_757;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Custom renderer for the Blue Sphere entity.
 * Draws an opaque blue sphere with a bright additive inner core
 * using the position-color shader (no texture, no light texture).
 */
@Environment(EnvType.CLIENT)
public class BlueSphereEntityRenderer extends class_897<BlueSphereEntity> {

    // Cached unit sphere mesh as a list of quads
    // Each quad has 4 vertices: [quad][vertex][x,y,z]
    private static float[][][] sphereQuads;
    /**
     * The unit mesh is static, built on first render and shared by all instances. Vertices are
     * scaled by the radius per frame rather than through the pose stack.
     */
    private static boolean meshInitialized = false;
    /**
     * 16 × 32 gives 512 quads, 2048 vertices per shell, and each frame draws two shells.
     */
    private static final int LAT_SEGMENTS = 16;  // latitude divisions
    private static final int LON_SEGMENTS = 32;  // longitude divisions

    public BlueSphereEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(BlueSphereEntity entity, float entityYaw, float partialTick,
                       class_4587 poseStack, class_4597 bufferSource, int packedLight) {

        if (!meshInitialized) {
            initMesh();
            meshInitialized = true;
        }

        float radius = entity.getInterpolatedRadius(partialTick);
        // This returns before method_22903, so no matching pop is needed on this path.
        if (radius <= 0.01F) return;

        poseStack.method_22903();

        // Depth-tested, double-sided rendering
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.disableCull();

        // Use the position color shader (no texture) — bypasses light texture
        RenderSystem.setShader(class_757::method_34540);

        Matrix4f matrix = poseStack.method_23760().method_23761();

        // Opaque outer sphere
        RenderSystem.disableBlend();
        class_287 builder = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382,
                        class_290.field_1576);

        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                builder.method_22918(matrix, vert[0] * radius, vert[1] * radius, vert[2] * radius)
                        .method_1336(40, 80, 255, 255);
            }
        }

        class_286.method_43433(builder.method_60800());

        // Bright inner core (additive for glowing look)
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE);
        // Half the outer radius. With SRC_ALPHA, ONE and alpha 255, the core colour is added at
        // full strength to what is already drawn. The core lies inside the opaque shell, so it is
        // drawn without the depth test, which the shell's depth would fail.
        RenderSystem.disableDepthTest();
        float innerR = radius * 0.5F;
        builder = class_289.method_1348()
                .method_60827(class_293.class_5596.field_27382,
                        class_290.field_1576);

        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                builder.method_22918(matrix, vert[0] * innerR, vert[1] * innerR, vert[2] * innerR)
                        .method_1336(150, 200, 255, 255);
            }
        }

        class_286.method_43433(builder.method_60800());

        // Restore render state
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        // Leaves cull on, the default blend function and blending enabled, whatever the state was
        // before this call.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableBlend();

        poseStack.method_22909();
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public class_2960 method_3931(BlueSphereEntity entity) {
        return class_2960.method_60656("textures/misc/white.png");
    }

    private static void initMesh() {
        sphereQuads = new float[LAT_SEGMENTS * LON_SEGMENTS][4][3];
        int quadIndex = 0;
        for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
            // theta runs from 0 (y = 1) to π (y = −1). At the poles sinTheta is 0, so the first
            // and last rows have two coincident vertices and collapse to triangles.
            double theta0 = Math.PI * lat / LAT_SEGMENTS;
            double theta1 = Math.PI * (lat + 1) / LAT_SEGMENTS;

            double sinTheta0 = Math.sin(theta0);
            double cosTheta0 = Math.cos(theta0);
            double sinTheta1 = Math.sin(theta1);
            double cosTheta1 = Math.cos(theta1);

            for (int lon = 0; lon < LON_SEGMENTS; lon++) {
                double phi0 = 2.0 * Math.PI * lon / LON_SEGMENTS;
                double phi1 = 2.0 * Math.PI * (lon + 1) / LON_SEGMENTS;

                double sinPhi0 = Math.sin(phi0);
                double cosPhi0 = Math.cos(phi0);
                double sinPhi1 = Math.sin(phi1);
                double cosPhi1 = Math.cos(phi1);

                // Corners go (theta0, phi0), (theta1, phi0), (theta1, phi1), (theta0, phi1), once
                // around the cell, so the quad does not cross itself.
                sphereQuads[quadIndex][0] = new float[]{(float)(sinTheta0 * cosPhi0), (float)cosTheta0, (float)(sinTheta0 * sinPhi0)};
                sphereQuads[quadIndex][1] = new float[]{(float)(sinTheta1 * cosPhi0), (float)cosTheta1, (float)(sinTheta1 * sinPhi0)};
                sphereQuads[quadIndex][2] = new float[]{(float)(sinTheta1 * cosPhi1), (float)cosTheta1, (float)(sinTheta1 * sinPhi1)};
                sphereQuads[quadIndex][3] = new float[]{(float)(sinTheta0 * cosPhi1), (float)cosTheta0, (float)(sinTheta0 * sinPhi1)};
                quadIndex++;
            }
        }
    }
}
