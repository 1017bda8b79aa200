/*
 * Draws the sphere from a shared unit mesh of latitude/longitude quads, built on the first render
 * call. Each frame reads the interpolated radius and merge progress. Below full merge it draws two
 * equal spheres offset along ± the synced sideways axis by MERGE_OFFSET × (1 − progress), lining
 * up with the server's merge particles; otherwise it draws one purple sphere. Each sphere is an
 * opaque shell followed by an additively blended core of half the radius, drawn without depth
 * testing.
 */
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

@Environment(EnvType.CLIENT)
public class PurpleSphereEntityRenderer extends class_897<PurpleSphereEntity> {

    /**
     * Unit-radius mesh shared by every renderer instance: 16 × 32 = 512 quads of four xyz vertices
     * each, scaled per draw.
     */
    private static float[][][] sphereQuads;
    private static boolean meshInitialized = false;
    private static final int LAT_SEGMENTS = 16;
    private static final int LON_SEGMENTS = 32;

    public PurpleSphereEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(PurpleSphereEntity entity, float entityYaw, float partialTick,
                       class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Built lazily the first time any sphere is drawn.
        if (!meshInitialized) {
            initMesh();
            meshInitialized = true;
        }

        float radius = entity.getInterpolatedRadius(partialTick);
        // Skips the whole draw, including the parent render call at the end, while the radius is
        // near zero, e.g. before the first synced radius arrives.
        if (radius <= 0.01f) return;

        float mergeProgress = entity.getInterpolatedMergeProgress(partialTick);

        // During the merge the synced radius is each half's radius, so both halves are drawn at
        // that size and only their spacing changes.
        if (mergeProgress < 1.0f) {
            float perpX = entity.getPerpX();
            float perpZ = entity.getPerpZ();
            // The entity's own offset, so the spheres line up with the server-side particles.
            float offset = PurpleSphereEntity.MERGE_OFFSET * (1.0f - mergeProgress);

            poseStack.method_22903();
            poseStack.method_46416(perpX * offset, 0.0f, perpZ * offset);
            // Red shell with a pale orange core on the +perp side; the blue pair below takes
            // −perp.
            renderSphere(poseStack, radius,
                    255, 40, 20, 255, 255, 200, 150, 255);
            poseStack.method_22909();

            poseStack.method_22903();
            poseStack.method_46416(-perpX * offset, 0.0f, -perpZ * offset);
            renderSphere(poseStack, radius,
                    40, 80, 255, 255, 150, 200, 255, 255);
            poseStack.method_22909();
        } else {
            poseStack.method_22903();
            renderSphere(poseStack, radius,
                    160, 40, 200, 255,
                    220, 150, 255, 255);
            poseStack.method_22909();
        }

        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Draws the shell with depth writes on and culling off so both faces show, then the core; both
     * passes reuse the same mesh and pose matrix.
     */
    private void renderSphere(class_4587 poseStack, float radius,
                              int outerR, int outerG, int outerB, int outerA,
                              int innerR, int innerG, int innerB, int innerA) {
        Matrix4f matrix = poseStack.method_23760().method_23761();

        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.disableBlend();

        // Each vertex carries only a position and a colour, so every quad of a pass is one flat
        // colour.
        class_287 buffer = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);

        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                buffer.method_22918(matrix, vert[0] * radius, vert[1] * radius, vert[2] * radius)
                        .method_1336(outerR, outerG, outerB, outerA);
            }
        }
        class_286.method_43433(buffer.method_60800());

        // Additive blending (SRC_ALPHA, ONE) brightens whatever lies behind the inner core. The core
        // lies inside the opaque shell, so it is drawn without the depth test, which the shell's
        // depth would fail.
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE
        );
        RenderSystem.disableDepthTest();

        // The core uses the same mesh at half the radius, e.g. 9 for an 18-block sphere.
        float innerRadius = radius * 0.5f;
        buffer = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);

        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                buffer.method_22918(matrix, vert[0] * innerRadius, vert[1] * innerRadius, vert[2] * innerRadius)
                        .method_1336(innerR, innerG, innerB, innerA);
            }
        }
        class_286.method_43433(buffer.method_60800());

        // Restores the depth test, cull and the default blend function so later rendering starts
        // from the usual state.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableBlend();
    }

    /**
     * renderSphere writes no texture coordinates, so the sphere passes do not sample this texture.
     */
    @Override
    public class_2960 method_3931(PurpleSphereEntity entity) {
        return class_2960.method_60656("textures/misc/white.png");
    }

    /**
     * Latitude θ runs from 0 to π, from +Y down to −Y (y = cos θ), and longitude φ runs from 0 to
     * 2π, each step 11.25°. Vertices go (θ0,φ0), (θ1,φ0), (θ1,φ1), (θ0,φ1). At lat 0, θ0 = 0 puts
     * two vertices on the pole, so that row's quads collapse to triangles.
     */
    private static void initMesh() {
        sphereQuads = new float[LAT_SEGMENTS * LON_SEGMENTS][4][3];
        int quadIndex = 0;

        for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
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

                sphereQuads[quadIndex][0][0] = (float) (sinTheta0 * cosPhi0);
                sphereQuads[quadIndex][0][1] = (float) cosTheta0;
                sphereQuads[quadIndex][0][2] = (float) (sinTheta0 * sinPhi0);

                sphereQuads[quadIndex][1][0] = (float) (sinTheta1 * cosPhi0);
                sphereQuads[quadIndex][1][1] = (float) cosTheta1;
                sphereQuads[quadIndex][1][2] = (float) (sinTheta1 * sinPhi0);

                sphereQuads[quadIndex][2][0] = (float) (sinTheta1 * cosPhi1);
                sphereQuads[quadIndex][2][1] = (float) cosTheta1;
                sphereQuads[quadIndex][2][2] = (float) (sinTheta1 * sinPhi1);

                sphereQuads[quadIndex][3][0] = (float) (sinTheta0 * cosPhi1);
                sphereQuads[quadIndex][3][1] = (float) cosTheta0;
                sphereQuads[quadIndex][3][2] = (float) (sinTheta0 * sinPhi1);

                quadIndex++;
            }
        }
    }
}
