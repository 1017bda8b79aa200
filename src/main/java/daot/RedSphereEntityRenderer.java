/*
 * Renders a red sphere as an opaque shell at its interpolated radius with a half-size glowing
 * core. A shared unit-sphere mesh of quads is built once on the first render and reused for every
 * entity, scaled per vertex by the radius. The shell draws with depth testing and no blending. The
 * core then draws additively without depth testing, and render state is reset before the base
 * renderer runs.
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
public class RedSphereEntityRenderer extends class_897<RedSphereEntity> {
    /**
     * Unit-sphere mesh shared by all instances: each quad holds 4 corners of x, y, z on a radius
     * of 1.
     */
    private static float[][][] sphereQuads;
    /**
     * Set right after the first initMesh call, so the mesh is built once per run.
     */
    private static boolean meshInitialized;
    private static final int LAT_SEGMENTS = 16;
    private static final int LON_SEGMENTS = 32;

    public RedSphereEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(RedSphereEntity entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        if (!meshInitialized) {
            initMesh();
            meshInitialized = true;
        }

        float radius = entity.getInterpolatedRadius(partialTick);
        // Nothing is drawn for radii of 0.01 or less, which covers the first client ticks before
        // growth shows.
        if (radius <= 0.01f) return;

        poseStack.method_22903();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        // With culling off, quads draw whatever their facing, so the shell also shows from inside
        // the sphere.
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);

        // One matrix from the current pose is used for both passes, keeping shell and core centred
        // on the same point.
        Matrix4f matrix = poseStack.method_23760().method_23761();

        // Opaque outer shell — red
        RenderSystem.disableBlend();
        class_287 builder = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);

        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                // Scaling the unit vertices by radius sizes the shell; radius 3 puts the top
                // vertex at y 3.
                builder.method_22918(matrix,
                        vert[0] * radius, vert[1] * radius, vert[2] * radius)
                       .method_1336(255, 40, 20, 255);
            }
        }
        class_286.method_43433(builder.method_60800());

        // Smaller additive glow sphere on top — bright orange/white center
        RenderSystem.enableBlend();
        // SRC_ALPHA with ONE adds the core's colour onto what is already drawn, instead of
        // replacing it. The core lies inside the opaque shell, so it is drawn without the depth
        // test, which the shell's depth would fail.
        RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);
        RenderSystem.disableDepthTest();
        // Core at half the shell's radius; radius 6 gives a core of radius 3.
        float innerR = radius * 0.5f;
        builder = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);
        for (float[][] quad : sphereQuads) {
            for (float[] vert : quad) {
                builder.method_22918(matrix,
                        vert[0] * innerR, vert[1] * innerR, vert[2] * innerR)
                       .method_1336(255, 200, 150, 255);
            }
        }
        class_286.method_43433(builder.method_60800());

        // The depth test, culling and the default blend function are restored. Blending is left
        // enabled for later renderers.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableBlend();
        poseStack.method_22909();
        // The pose is popped before the base call, so the base renderer gets the stack as it came
        // in.
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public class_2960 method_3931(RedSphereEntity entity) {
        return class_2960.method_60656("textures/misc/white.png");
    }

    /**
     * Fills sphereQuads with a latitude-longitude mesh where theta runs pole to pole and phi goes
     * once around.
     */
    private static void initMesh() {
        // 16 latitude bands times 32 longitude bands give 512 quads of 4 xyz vertices.
        sphereQuads = new float[LAT_SEGMENTS * LON_SEGMENTS][4][3];
        int quadIndex = 0;

        for (int lat = 0; lat < LAT_SEGMENTS; ++lat) {
            // Theta goes from 0 to π; y is cos θ, so the first band starts at the top pole, y 1,
            // and the last ends at y −1.
            double theta0 = Math.PI * lat / LAT_SEGMENTS;
            double theta1 = Math.PI * (lat + 1) / LAT_SEGMENTS;
            double sinTheta0 = Math.sin(theta0);
            double cosTheta0 = Math.cos(theta0);
            double sinTheta1 = Math.sin(theta1);
            double cosTheta1 = Math.cos(theta1);

            for (int lon = 0; lon < LON_SEGMENTS; ++lon) {
                double phi0 = Math.PI * 2 * lon / LON_SEGMENTS;
                double phi1 = Math.PI * 2 * (lon + 1) / LON_SEGMENTS;
                double sinPhi0 = Math.sin(phi0);
                double cosPhi0 = Math.cos(phi0);
                double sinPhi1 = Math.sin(phi1);
                double cosPhi1 = Math.cos(phi1);

                // Corners go (θ0, φ0), (θ1, φ0), (θ1, φ1), (θ0, φ1), tracing each quad's edge in
                // order so it renders as a filled patch.
                sphereQuads[quadIndex][0][0] = (float)(sinTheta0 * cosPhi0);
                sphereQuads[quadIndex][0][1] = (float)cosTheta0;
                sphereQuads[quadIndex][0][2] = (float)(sinTheta0 * sinPhi0);

                sphereQuads[quadIndex][1][0] = (float)(sinTheta1 * cosPhi0);
                sphereQuads[quadIndex][1][1] = (float)cosTheta1;
                sphereQuads[quadIndex][1][2] = (float)(sinTheta1 * sinPhi0);

                sphereQuads[quadIndex][2][0] = (float)(sinTheta1 * cosPhi1);
                sphereQuads[quadIndex][2][1] = (float)cosTheta1;
                sphereQuads[quadIndex][2][2] = (float)(sinTheta1 * sinPhi1);

                sphereQuads[quadIndex][3][0] = (float)(sinTheta0 * cosPhi1);
                sphereQuads[quadIndex][3][1] = (float)cosTheta0;
                sphereQuads[quadIndex][3][2] = (float)(sinTheta0 * sinPhi1);

                ++quadIndex;
            }
        }
    }
}
