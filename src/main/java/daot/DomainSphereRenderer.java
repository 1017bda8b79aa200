/*
 * Keeps a table of spherical domains keyed by entity id and draws each one as an opaque black
 * sphere during world rendering. setDomain and clearDomain edit the shared static map, and
 * isInsideAnyDomain reads it. register hooks onWorldRender into the after-entities event, and
 * nothing is drawn until it is called. On the first frame that has a domain, a unit-sphere mesh is
 * built once; each frame it is then scaled by each radius and drawn around each center, relative
 * to the camera.
 */
package daot;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class DomainSphereRenderer {

    @Environment(EnvType.CLIENT)
    public record DomainData(class_243 center, float radius) {}
    
    /**
     * Shared by all methods here with no locking; one entry per entity id, so a second setDomain
     * for the same id replaces the first.
     */
    private static final Map<Integer, DomainData> activeDomains = new HashMap<>();
    
 
    /**
     * Unit-radius mesh of LAT_SEGMENTS * LON_SEGMENTS quads (24 * 48 = 1152), each with four x, y,
     * z corners; null until initMesh runs.
     */
    private static float[][][] sphereQuads;
    private static boolean meshInitialized = false;
    private static final int LAT_SEGMENTS = 24;  // 纬度分段
    private static final int LON_SEGMENTS = 48;  // 经度分段
    
    public static void setDomain(int entityId, class_243 center, float radius) {
        activeDomains.put(entityId, new DomainData(center, radius));
    }
    
    public static void clearDomain(int entityId) {
        activeDomains.remove(entityId);
    }
    
    /**
     * Returns the live map, not a copy, so an edit by a caller changes what is rendered.
     */
    public static Map<Integer, DomainData> getActiveDomains() {
        return activeDomains;
    }
    
    public static boolean isInsideAnyDomain(class_243 pos) {
        for (DomainData domain : activeDomains.values()) {
            // Strict less-than, so a value exactly equal to the radius does not count as inside;
            // the loop returns on the first matching domain.
            if (pos.method_1022(domain.center) < domain.radius) {
                return true;
            }
        }
        return false;
    }

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(DomainSphereRenderer::onWorldRender);
    }
    
    private static void onWorldRender(WorldRenderContext context) {
        if (activeDomains.isEmpty()) return;
        
   
        // Built lazily and then reused; it must run before renderSphere, which reads sphereQuads.
        if (!meshInitialized) {
            initMesh();
            meshInitialized = true;
        }
        
        class_4587 poseStack = context.matrixStack();
        class_243 camPos = context.camera().method_19326();
        
        for (DomainData domain : activeDomains.values()) {
            renderSphere(poseStack, camPos, domain);
        }
    }
    
    private static void renderSphere(class_4587 poseStack, class_243 camPos, DomainData domain) {
        poseStack.method_22903();
        
       
        // Offsets by center minus camera position; for example, center (10, 64, 10) with the
        // camera at (0, 64, 0) gives (10, 0, 10).
        poseStack.method_22904(
            domain.center.field_1352 - camPos.field_1352,
            domain.center.field_1351 - camPos.field_1351,
            domain.center.field_1350 - camPos.field_1350
        );
        
        // With depth test and depth writes on, the sphere both hides and is hidden by other
        // geometry.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        // Culling is off so the sphere's faces show from inside as well as outside. It is turned
        // back on after the draw.
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);
        Matrix4f matrix = poseStack.method_23760().method_23761();
        float r = domain.radius;
        // Every vertex below is a position call followed by a color call, and that pairing must be
        // kept.
        class_287 consumer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
        
     
        for (float[][] quad : sphereQuads) {
            // Scales each unit corner by the radius; with r = 5, the corner (0, 1, 0) becomes (0,
            // 5, 0).
            float x1 = quad[0][0] * r, y1 = quad[0][1] * r, z1 = quad[0][2] * r;  // p0
            float x2 = quad[1][0] * r, y2 = quad[1][1] * r, z2 = quad[1][2] * r;  // p1
            float x3 = quad[2][0] * r, y3 = quad[2][1] * r, z3 = quad[2][2] * r;  // p2
            float x4 = quad[3][0] * r, y4 = quad[3][1] * r, z4 = quad[3][2] * r;  // p3
            
    
            consumer.method_22918(matrix, x1, y1, z1);
            consumer.method_1336(0, 0, 0, 255);
            
            consumer.method_22918(matrix, x2, y2, z2);
            consumer.method_1336(0, 0, 0, 255);
            
            consumer.method_22918(matrix, x3, y3, z3);
            consumer.method_1336(0, 0, 0, 255);
            
            consumer.method_22918(matrix, x4, y4, z4);
            consumer.method_1336(0, 0, 0, 255);
        }
        
        // Draws 1152 quads, or 4608 vertices, per domain.
        class_286.method_43433(consumer.method_60800());
        RenderSystem.enableCull();
        
        // Pops the transform pushed at the start, so the next domain starts from the same origin.
        poseStack.method_22909();
    }
    

    /**
     * Theta is the polar angle from 0 to pi, giving y = cos(theta); phi goes round the y axis from
     * 0 to 2pi.
     */
    private static void initMesh() {
        int quadCount = LAT_SEGMENTS * LON_SEGMENTS;
        sphereQuads = new float[quadCount][4][3];
        
        int index = 0;
        for (int i = 0; i < LAT_SEGMENTS; i++) {
            double theta1 = Math.PI * i / LAT_SEGMENTS;
            double theta2 = Math.PI * (i + 1) / LAT_SEGMENTS;
            
            double sinTheta1 = Math.sin(theta1);
            double cosTheta1 = Math.cos(theta1);
            double sinTheta2 = Math.sin(theta2);
            double cosTheta2 = Math.cos(theta2);
            
            for (int j = 0; j < LON_SEGMENTS; j++) {
                double phi1 = 2 * Math.PI * j / LON_SEGMENTS;
                double phi2 = 2 * Math.PI * (j + 1) / LON_SEGMENTS;
                
                double sinPhi1 = Math.sin(phi1);
                double cosPhi1 = Math.cos(phi1);
                double sinPhi2 = Math.sin(phi2);
                double cosPhi2 = Math.cos(phi2);
                
          
                // Corners go theta1/phi1, theta2/phi1, theta2/phi2, theta1/phi2. In the first row
                // theta1 = 0, so corners 0 and 3 meet at (0, 1, 0) and the quad draws as a
                // triangle; the last row does the same at (0, -1, 0).
                sphereQuads[index][0][0] = (float) (sinTheta1 * cosPhi1);  // x
                sphereQuads[index][0][1] = (float) cosTheta1;              // y
                sphereQuads[index][0][2] = (float) (sinTheta1 * sinPhi1);  // z
                

                sphereQuads[index][1][0] = (float) (sinTheta2 * cosPhi1);
                sphereQuads[index][1][1] = (float) cosTheta2;
                sphereQuads[index][1][2] = (float) (sinTheta2 * sinPhi1);
                

                sphereQuads[index][2][0] = (float) (sinTheta2 * cosPhi2);
                sphereQuads[index][2][1] = (float) cosTheta2;
                sphereQuads[index][2][2] = (float) (sinTheta2 * sinPhi2);
                

                sphereQuads[index][3][0] = (float) (sinTheta1 * cosPhi2);
                sphereQuads[index][3][1] = (float) cosTheta1;
                sphereQuads[index][3][2] = (float) (sinTheta1 * sinPhi2);
                
                index++;
            }
        }
    }
}
