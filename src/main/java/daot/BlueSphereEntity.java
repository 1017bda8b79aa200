package daot;

import daot.mixin.FallingBlockEntityAccessor;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * The Blue Sphere.
 * <p>
 * It orbits its owner horizontally at a fixed distance, starting in the
 * direction given by the owner's yaw. While orbiting it tears up blocks and
 * launches some of them, pulls nearby entities in and damages them.
 * <p>
 * Behavior:
 * 1. Grows to full size over the first 20 ticks
 * 2. Destroys blocks in its path and launches some of them as falling blocks
 * 3. Shrinks to zero size over the last 15 blocks of its path
 * 4. Despawns after two full turns around the owner
 */
public class BlueSphereEntity extends class_1297 {

    public static final class_2940<Float> DATA_SPHERE_RADIUS =
            class_2945.method_12791(BlueSphereEntity.class, class_2943.field_13320);

    // === Timing ===
    private static final int GROW_TICKS = 20; // ticks to grow from 0 to full size

    // === Size ===
    private static final float MAX_RADIUS = 6.0F;

    // === Orbital movement ===
    private static final double ORBIT_RADIUS = 17.0; // blocks from the owner's center
    /**
     * At 1.5 / 17 ≈ 0.0882 rad per tick, 4π is reached on tick 143, about 7 s at 20 ticks per
     * second. The two arc values below are fixed literals, TOTAL_ANGLE × ORBIT_RADIUS ≈ 213.63 and
     * that minus 15. They do not follow ORBIT_RADIUS, so recompute them if it changes.
     */
    private static final double LINEAR_SPEED = 1.5; // blocks per tick along the orbit
    // Angular speed = linear speed / orbit radius (radians per tick)
    private static final double ANGULAR_SPEED = LINEAR_SPEED / ORBIT_RADIUS; // ~0.088 rad/tick
    // Total angle: two full turns around the owner
    private static final double TOTAL_ANGLE = 4.0 * Math.PI;
    // Arc length the sphere travels during the orbit
    private static final double TOTAL_ARC_LENGTH = 213.62830044410595; // ~214 blocks
    // When to start shrinking (15 blocks before the end)
    private static final double SHRINK_START_ARC = 198.62830044410595; // ~199 blocks
    // Radius within which entities get pulled and destroyed
    private static final double PULL_RADIUS = 20.0;

    // === Movement ===
    private UUID ownerUUID = null;
    /**
     * Starting angle in the XZ plane (radians), derived from the owner's yaw
     * when the orbit started.
     */
    private double startAngle = 0.0;
    /**
     * Current angle traveled around the orbit circle (radians).
     * Increases over time as the sphere sweeps around the owner in the XZ plane.
     * Each tick: currentAngle += ANGULAR_SPEED
     */
    private double currentAngle = 0.0;

    // === State ===
    private int ticksAlive = 0;
    private final Random rng = new Random();
    /**
     * UUIDs are only ever added. An entity that once came within PULL_RADIUS keeps being pulled
     * and damaged for the rest of the sphere's life while it stays inside the 40-block scan box.
     */
    private final Set<UUID> trackedEntities = new HashSet<>();

    public BlueSphereEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5960 = true; // ignore block collision — we manage movement manually
        this.method_5875(true); // no gravity
    }

    /**
     * Sets the owner and the start direction of the orbit.
     */
    public void setOwnerAndDirection(class_1297 owner, float yawDegrees) {
        // Must be called before the first server tick. With ownerUUID still null, the sphere takes
        // the method_31472 path on that tick.
        this.ownerUUID = owner.method_5667();
        // yawDegrees is the owner's yaw (degrees).
        // Convert to radians and map to XZ plane angle.
        double yawRad = Math.toRadians(yawDegrees);
        // Example: yaw 0 gives startAngle π/2, so the orbit starts 17 blocks toward +Z of the
        // owner. Yaw 90 gives 0, starting toward +X. The angle then grows, moving the sphere along
        // (−sin, cos).
        this.startAngle = Math.PI / 2.0 - yawRad;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_SPHERE_RADIUS, 0.0F);
    }

    /**
     * Only the forced chunks are kept in the tag, not ownerUUID, the angles or ticksAlive. A sphere
     * rebuilt from one has no owner and takes the method_31472 path on its first server tick,
     * which releases the chunks forced before the save.
     */
    @Override
    protected void method_5749(class_2487 tag) {
        for (long key : tag.method_10565("ForcedChunks")) forcedChunks.add(key);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10564("ForcedChunks", forcedChunks.stream().mapToLong(Long::longValue).toArray());
    }

    // === Client-side lerp ===
    private double lerpX, lerpY, lerpZ;
    private int lerpSteps = 0;

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        // Moving 1/lerpSteps of the remaining gap per tick lands exactly on the target after steps
        // + 1 ticks. With steps 3 the fractions are 1/4, 1/3, 1/2, then 1. yRot and xRot are
        // ignored.
        this.lerpSteps = steps + 1; // +1 because we lerp each client tick
    }

    // === Interpolated radius for smooth rendering ===
    private float clientPrevRadius = 0.0F;
    private float clientCurrentRadius = 0.0F;

    public float getInterpolatedRadius(float partialTick) {
        // partialTick 0 gives the previous tick's radius and 1 the current one.
        return clientPrevRadius + (clientCurrentRadius - clientPrevRadius) * partialTick;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (this.method_37908().field_9236) {
            // --- Interpolate radius for smooth shrinking ---
            clientPrevRadius = clientCurrentRadius;
            // Prev and current both shift once per client tick, so getInterpolatedRadius blends
            // the last two received values. On the server both stay 0.
            clientCurrentRadius = this.field_6011.method_12789(DATA_SPHERE_RADIUS);

            // --- Smooth position interpolation ---
            if (lerpSteps > 0) {
                double newX = this.method_23317() + (lerpX - this.method_23317()) / lerpSteps;
                double newY = this.method_23318() + (lerpY - this.method_23318()) / lerpSteps;
                double newZ = this.method_23321() + (lerpZ - this.method_23321()) / lerpSteps;
                lerpSteps--;
                this.method_5814(newX, newY, newZ);
            }
            return;
        }

        ticksAlive++;

        // --- Get owner reference ---
        class_1657 owner = null;
        if (ownerUUID != null && this.method_37908() instanceof class_3218 serverLevel) {
            // Only an owner found here as a class_1657 keeps the sphere alive. Any other owner, or
            // one no longer found, fails the null check below.
            owner = serverLevel.method_8503().method_3760().method_14602(ownerUUID);
        }

        if (owner == null) {
            this.method_31472();
            return;
        }

        // === Advance along the orbit ===
        // Increase the current angle by angular speed each tick.
        currentAngle += ANGULAR_SPEED;
        // This equals ticksAlive × 1.5 blocks, up to rounding. The shrink therefore starts on tick
        // 133, the first tick where the arc (199.5) reaches 198.63.
        double arcTraveled = currentAngle * ORBIT_RADIUS;

        // === Radius: grows, holds, then shrinks near the end of the orbit ===
        float radius;
        // Growth takes priority. Ticks 1, 10 and 20 give 0.3, 3.0 and 6.0. Below 0.5 (tick 1) no
        // blocks are destroyed, nothing is pulled and no particles spawn.
        if (ticksAlive <= GROW_TICKS) {
            // Growing phase: 0 → full size over first 20 ticks
            radius = (ticksAlive / (float) GROW_TICKS) * MAX_RADIUS;
        } else if (arcTraveled >= SHRINK_START_ARC) {
            // Shrinking phase: full size → 0 over the last 15 blocks of the orbit
            float shrinkProgress = (float) ((arcTraveled - SHRINK_START_ARC) / 15.0);
            // Example: tick 142 gives progress 0.96 and a radius of about 0.25. On tick 143, the
            // last one, progress passes 1 and the clamp holds the radius at 0.
            radius = MAX_RADIUS * Math.max(0, 1.0f - shrinkProgress);
        } else {
            // Full size while orbiting
            radius = MAX_RADIUS;
        }
        this.field_6011.method_12778(DATA_SPHERE_RADIUS, radius);

        // === Circular orbit around the owner ===
        // absoluteAngle = startAngle + currentAngle (one angle, one movement)
        double absoluteAngle = startAngle + currentAngle;

        double sphereX = owner.method_23317() + ORBIT_RADIUS * Math.cos(absoluteAngle);
        double sphereY = owner.method_23320() - 2.0; // 2 blocks below the owner's eye height
        double sphereZ = owner.method_23321() + ORBIT_RADIUS * Math.sin(absoluteAngle);

        // Position directly — smooth and deterministic circular motion
        this.method_5814(sphereX, sphereY, sphereZ);

        // Force-load the chunk at the sphere's current position
        if (this.method_37908() instanceof class_3218 sl) {
            // Each chunk entered is added to forcedChunks once and stays forced until method_5650
            // runs.
            forceLoadCurrentChunk(sl);
        }

        // === Destroy blocks in a circle around current position ===
        if (radius > 0.5F) {
            destroyBlocks(radius, absoluteAngle);
            // Pulling is gated on the radius but damage below is not. Hits on ticks 20, 40 … 140
            // land whatever the size, seven hits of 3.0 over a full orbit.
            pullEntities(radius);
        }

        // === Particles ===
        spawnParticles(radius);

        // === Damage ===
        if (ticksAlive % DAMAGE_INTERVAL == 0) {
            damageNearbyEntities();
        }

        // === Sound ===
        if (ticksAlive % 10 == 0) {
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15013, class_3419.field_15248,
                    1.5F, 0.5F);
        }
        if (ticksAlive == 1) {
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248,
                    2.0F, 0.7F);
        }

        // === Despawn at end of orbit arc ===
        if (currentAngle >= TOTAL_ANGLE) {
            // Final burst when orbit completes
            if (this.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11221,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        3, 1.0, 1.0, 1.0, 0.0);
            }
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248,
                    3.0F, 0.5F);
            // This check runs last, so the final tick still moves the sphere. Its radius there is
            // already 0, so nothing is destroyed or pulled on that tick.
            this.method_31472();
        }
    }

    /**
     * Destroy blocks in a spherical area around the current position.
     * Some destroyed blocks become launched falling block entities,
     * creating the "dragging through terrain" visual effect.
     */
    private void destroyBlocks(float radius, double absoluteAngle) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (!DannysAot.isTitanGriefingEnabled(this.method_37908())) return;

        // ceil lets the loop box cover a fractional radius, so 3.3 scans −4..4. At full size the
        // loops visit 13 × 14 × 13 = 2366 positions per tick.
        int ir = (int) Math.ceil(radius);
        // Floor before the cast so negative coordinates map to the block containing them. A plain
        // cast would turn −0.5 into 0.
        int px = (int) Math.floor(this.method_23317());
        int py = (int) Math.floor(this.method_23318());
        int pz = (int) Math.floor(this.method_23321());

        int fallingBlockCount = 0;
        // Get the tangent direction for launch direction
        double tangentX = -Math.sin(absoluteAngle);
        // (−sin, cos) is the derivative of (cos, sin), the direction the sphere moves along the
        // orbit.
        double tangentZ = Math.cos(absoluteAngle);

        for (int dx = -ir; dx <= ir; dx++) {
            // Also extend BELOW the sphere center to destroy the ground surface
            for (int dy = -ir - 1; dy <= ir; dy++) {
                for (int dz = -ir; dz <= ir; dz++) {
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Only the single layer dy = −ir − 1 takes this branch. It keeps a full disc
                    // of the sphere's radius (r² = 36 at full size), while the sphere's own bottom
                    // layer at −ir is one block.
                    if (dy < -ir) {
                        // For extended below-center blocks, use horizontal distance only
                        // with the full sphere radius (creates rounded ground depression)
                        double hDistSq = dx * dx + dz * dz;
                        if (hDistSq > radius * radius) continue;
                    } else {
                        if (distSq > radius * radius) continue;
                    }

                    class_2338 pos = new class_2338(px + dx, py + dy, pz + dz);
                    class_2680 state = serverLevel.method_8320(pos);

                    // Skip air and unbreakable blocks (negative hardness)
                    if (state.method_26215() || state.method_51176() || state.method_26214(serverLevel, pos) < 0f) {
                        continue;
                    }

                    // Remove the block from world
                    serverLevel.method_8650(pos, false);

                    // ~30% of destroyed blocks spawn a falling block visual
                    if (rng.nextFloat() < 0.3F && fallingBlockCount < MAX_FALLING_BLOCKS_PER_TICK) {
                        // distSq stays 3D even for the extra layer. Every block but the center has
                        // dist ≥ 1, so the 0.5 test only zeroes the inward push at the center and
                        // avoids dividing by 0.
                        double dist = Math.sqrt(distSq);
                        double inX = dist > 0.5 ? -dx / dist : 0;
                        double inY = dist > 0.5 ? -dy / dist : 0;
                        double inZ = dist > 0.5 ? -dz / dist : 0;

                        // Inward push plus 0.15 along the travel direction. On top of that come
                        // random spreads of ±0.15 horizontally and ±0.1 vertically, around a 0.1
                        // upward bias.
                        double velX = inX * 0.2 + tangentX * 0.15 + (rng.nextDouble() - 0.5) * 0.3;
                        double velY = inY * 0.15 + 0.1 + (rng.nextDouble() - 0.5) * 0.2;
                        double velZ = inZ * 0.2 + tangentZ * 0.15 + (rng.nextDouble() - 0.5) * 0.3;

                        // Uses the state read before the removal call above, not a fresh read of
                        // pos.
                        class_1540 fb = new class_1540(class_1299.field_6089, serverLevel);
                        ((FallingBlockEntityAccessor) fb).setBlockState(state);
                        fb.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                        fb.method_6963(pos);
                        fb.method_18800(velX, velY, velZ);
                        fb.field_7192 = 1;
                        fb.field_7193 = false;
                        serverLevel.method_8649(fb);
                        fallingBlockCount++;
                    }
                }
            }
        }
    }

    /**
     * Pull nearby entities toward the sphere.
     * Entities within PULL_RADIUS of the sphere center are tracked and pulled toward it;
     * once inside the sphere they are pushed along a tangential direction.
     */
    private void pullEntities(float sphereRadius) {
        // The box is a cube, so its corners reach about 69 blocks (40√3). The distance checks
        // below decide who is actually affected.
        double scanRadius = 40.0; // radius to scan for entities
        class_238 area = new class_238(
                this.method_23317() - scanRadius, this.method_23318() - scanRadius, this.method_23321() - scanRadius,
                this.method_23317() + scanRadius, this.method_23318() + scanRadius, this.method_23321() + scanRadius);

        for (class_1297 entity : this.method_37908().method_8335(this, area)) {
            // Skip the owner
            if (ownerUUID != null && entity.method_5667().equals(ownerUUID)) continue;
            // Skip other spheres
            if (entity instanceof RedSphereEntity || entity instanceof BlueSphereEntity
                    || entity instanceof PurpleSphereEntity) continue;

            double dx = this.method_23317() - entity.method_23317();
            double dy = this.method_23318() - entity.method_23318();
            double dz = this.method_23321() - entity.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // This also keeps the divisions by dist below away from zero.
            if (dist < 0.01) continue; // already on top of the sphere, skip

            // Entities that come within PULL_RADIUS stay tracked afterwards
            boolean isTracked = trackedEntities.contains(entity.method_5667());
            if (dist <= PULL_RADIUS) {
                trackedEntities.add(entity.method_5667());
                isTracked = true;
            }
            if (!isTracked) continue;

            // Normalize direction toward sphere center
            double nx = dx / dist;
            double ny = dy / dist;
            double nz = dz / dist;

            // Orbit effect: once inside the inner zone, apply tangential velocity directly
            if (dist <= sphereRadius + 1.0) {
                // Inside the inner zone: launch in the orbital direction (tangent)
                // Tangent is perpendicular to the direction toward/away from the sphere center,
                // rotating around the Y axis (XZ plane tangent), plus a slight inward push
                double tangX = -nz;
                double tangZ = nx;
                double tangSpeed = 1.5; // blocks per tick — a clear, visible push
                // Velocity is replaced, not blended, and vertical speed is set to 0. That gives
                // 1.5 blocks per tick along (−nz, nx), perpendicular to the horizontal part of n,
                // plus up to 0.5 inward. At full size this zone ends 7 blocks from the center.
                entity.method_18800(tangX * tangSpeed + nx * 0.5, 0.0, tangZ * tangSpeed + nz * 0.5);
            } else {
                // In the pull zone but outside the inner zone: pull toward center
                double pullStrength;
                if (dist <= PULL_RADIUS) {
                    // Strong pull inside the pull radius, ramping up as they get closer
                    double normalizedDist = (dist - sphereRadius) / (PULL_RADIUS - sphereRadius);
                    // sphereRadius is above 0.5 and at most 6 here, so the divisor stays between
                    // 14 and 19.5. At full size, dist 13 gives 0.5 and strength 2.5, and dist 7
                    // gives about 4.64. Near 20 the value falls toward 0 and the floor keeps it at
                    // 0.5.
                    pullStrength = 5.0 * (1.0 - normalizedDist);
                    pullStrength = Math.max(0.5, pullStrength);
                } else {
                    // Weaker pull for distant entities that have already been tracked
                    pullStrength = 2.5;
                }
                class_243 currentVel = entity.method_18798();
                // Keeps 15% of the current velocity and adds 85% of the pull, with the vertical
                // part halved. Strength 2.5 adds about 2.1 blocks per tick along n horizontally.
                entity.method_18800(
                        currentVel.field_1352 * 0.15 + nx * pullStrength * 0.85,
                        currentVel.field_1351 * 0.15 + ny * pullStrength * 0.5 * 0.85,
                        currentVel.field_1350 * 0.15 + nz * pullStrength * 0.85);
            }

            entity.field_6037 = true;
        }
    }

    // Small damage interval so the sphere deals damage periodically while passing through
    private static final float DAMAGE = 3.0F;
    private static final int DAMAGE_INTERVAL = 20; // one hit per second
    private static final int MAX_FALLING_BLOCKS_PER_TICK = 150;

    /**
     * Damage entities within range. Called every DAMAGE_INTERVAL ticks.
     * Only entities within PULL_RADIUS or already tracked are damaged.
     */
    private void damageNearbyEntities() {
        double scanRadius = 40.0;
        class_238 area = new class_238(
                this.method_23317() - scanRadius, this.method_23318() - scanRadius, this.method_23321() - scanRadius,
                this.method_23317() + scanRadius, this.method_23318() + scanRadius, this.method_23321() + scanRadius);

        for (class_1297 entity : this.method_37908().method_8335(this, area)) {
            // Skip the owner
            if (ownerUUID != null && entity.method_5667().equals(ownerUUID)) continue;
            // Skip other spheres
            if (entity instanceof RedSphereEntity || entity instanceof BlueSphereEntity
                    || entity instanceof PurpleSphereEntity) continue;
            // Only damage entities within pull radius or already tracked
            double dist = entity.method_19538().method_1022(this.method_19538());
            // Same membership rule as pullEntities, but it applies whatever the sphere's radius
            // and the griefing check. Only class_1309 instances take DAMAGE.
            if (dist > PULL_RADIUS && !trackedEntities.contains(entity.method_5667())) continue;

            if (entity instanceof class_1309 living) {
                DannysAot.hurtWithSphereSource(this, living, DAMAGE);
            }
        }
    }

    @Override
    public class_238 method_5830() {
        // Enlarge the culling box so the whole sphere stays visible
        return super.method_5830().method_1014(8.0);
    }

    private void spawnParticles(float radius) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (radius < 0.5F) return;

        // Blue dust particles
        class_2390 blueDust = new class_2390(
                new Vector3f(0.1F, 0.3F, 1.0F), 3.0F);

        for (int i = 0; i < 12; i++) {
            // Offsets are uniform in a cube of side 2 × radius, so some points fall outside the
            // sphere.
            double offsetX = (rng.nextDouble() - 0.5) * radius * 2;
            double offsetY = (rng.nextDouble() - 0.5) * radius * 2;
            double offsetZ = (rng.nextDouble() - 0.5) * radius * 2;
            serverLevel.method_14199(blueDust,
                    this.method_23317() + offsetX,
                    this.method_23318() + offsetY,
                    this.method_23321() + offsetZ,
                    1, 0, 0, 0, 0);
        }

        // Trail particles behind the sphere
        double absoluteAngle = startAngle + currentAngle;
        // (sin, −cos) is the reverse of the travel direction, so the trail sits radius blocks
        // behind the center. It uses currentAngle after this tick's advance.
        double behindX = this.method_23317() + Math.sin(absoluteAngle) * radius;
        double behindZ = this.method_23321() - Math.cos(absoluteAngle) * radius;
        serverLevel.method_14199(class_2398.field_11237,
                behindX, this.method_23318(), behindZ,
                5, 1.0, 1.0, 1.0, 0.02);
    }

    @Override
    public boolean method_5640(double distance) {
        return true;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    // ============================================================
    // Chunk Force-Loading
    // ============================================================

    private final Set<Long> forcedChunks = new HashSet<>();

    private void forceLoadCurrentChunk(class_3218 serverLevel) {
        // >> 4 on the floored block coordinate rounds down, so block −1 maps to chunk −1, not 0.
        int chunkX = (int) Math.floor(this.method_23317()) >> 4;
        int chunkZ = (int) Math.floor(this.method_23321()) >> 4;
        // Masking chunkZ stops its sign extension from overwriting chunkX in the high half.
        // Example: chunkX −1 and chunkZ −2 pack to 0xFFFFFFFFFFFFFFFE.
        long key = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        if (!forcedChunks.contains(key)) {
            serverLevel.method_17988(chunkX, chunkZ, true);
            forcedChunks.add(key);
        }
    }

    private void unforceAllChunks() {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        for (long key : forcedChunks) {
            // Reverse of the packing: the arithmetic shift restores chunkX with its sign, and the
            // int cast keeps the low 32 bits as chunkZ.
            int cx = (int) (key >> 32);
            int cz = (int) key;
            serverLevel.method_17988(cx, cz, false);
        }
        forcedChunks.clear();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Releases every chunk this sphere forced before delegating. With a non-server level
        // nothing is released.
        unforceAllChunks();
        super.method_5650(reason);
    }
}
