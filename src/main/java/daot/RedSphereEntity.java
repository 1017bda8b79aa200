/*
 * Moves a red sphere in a straight line at one block per tick for 150 blocks, then removes it. On
 * the server, tick grows the radius to 6 over 20 ticks, holds it, and shrinks it to zero over the
 * last 20 blocks. The radius is published through a tracked data value, and the client reads that
 * value into two fields for smooth rendering. While the radius is above 0.5, blocks inside it
 * become flung falling blocks and nearby entities are pushed and hurt. Each chunk the sphere
 * enters is force-loaded and remembered, and all of them are released when the entity is removed.
 */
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

public class RedSphereEntity extends class_1297 {

    /**
     * Tracked radius written each server tick and read on the client by tick, which copies it into
     * clientCurrentRadius.
     */
    public static final class_2940<Float> DATA_SPHERE_RADIUS =
            class_2945.method_12791(RedSphereEntity.class, class_2943.field_13320);

    private static final int GROW_TICKS = 20;
    private static final float MAX_RADIUS = 6.0f;
    private static final double MAX_DISTANCE = 150.0;
    private static final double SHRINK_START = 130.0;
    private static final double SPEED = 1.0;
    private static final float DAMAGE = 8.0f;
    private static final int DAMAGE_INTERVAL = 10;
    /**
     * Caps falling blocks spawned per tick; once reached, all three loops in destroyBlocks stop.
     */
    private static final int MAX_FALLING_BLOCKS_PER_TICK = 150;

    /**
     * Stays null unless setOwner is called; pushEntities skips the entity with this UUID.
     */
    private UUID ownerUUID = null;
    /**
     * Unit direction of travel; the zero vector until setDirection is called, and while it is zero
     * the sphere does not move.
     */
    private class_243 direction = class_243.field_1353;
    private double distanceTraveled = 0;
    private int ticksAlive = 0;
    private final Random rng = new Random();

    /**
     * Target position and remaining steps for client-side smoothing, set by the position update
     * override below.
     */
    private double lerpX, lerpY, lerpZ;
    private int lerpSteps = 0;

    private float clientPrevRadius = 0.0f;
    private float clientCurrentRadius = 0.0f;

    /**
     * Chunk keys packed by forceLoadCurrentChunk; the set prevents repeat force calls and lists
     * what to release on removal.
     */
    private final Set<Long> forcedChunks = new HashSet<>();

    public RedSphereEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        // Ignores block collisions and turns off gravity, so the position changes only through the
        // moves in tick.
        this.field_5960 = true;
        this.method_5875(true);
    }

    public void setOwner(class_1297 owner) {
        this.ownerUUID = owner.method_5667();
    }

    public void setDirection(class_243 dir) {
        // Normalised so that SPEED alone sets the step length, whatever the input vector's length.
        this.direction = dir.method_1029();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_SPHERE_RADIUS, 0.0f);
    }

    /**
     * The direction, the progress and the forced chunks are kept in the tag, so a sphere rebuilt
     * from one goes on along its path and releases the chunks forced before the save.
     */
    @Override
    protected void method_5749(class_2487 tag) {
        this.direction = new class_243(tag.method_10574("DirX"), tag.method_10574("DirY"), tag.method_10574("DirZ"));
        this.distanceTraveled = tag.method_10574("Distance");
        this.ticksAlive = tag.method_10550("TicksAlive");
        for (long key : tag.method_10565("ForcedChunks")) this.forcedChunks.add(key);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10549("DirX", this.direction.field_1352);
        tag.method_10549("DirY", this.direction.field_1351);
        tag.method_10549("DirZ", this.direction.field_1350);
        tag.method_10549("Distance", this.distanceTraveled);
        tag.method_10569("TicksAlive", this.ticksAlive);
        // Packed chunk keys are saved as a long array, which the read method above adds back to
        // the set.
        tag.method_10564("ForcedChunks", this.forcedChunks.stream().mapToLong(Long::longValue).toArray());
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        // One extra step is added; with steps 3, lerpSteps is 4, and the next four ticks move 1/4,
        // 1/3, 1/2 and finally all of the remaining gap, ending on the target.
        this.lerpSteps = steps + 1;
    }

    public float getInterpolatedRadius(float partialTick) {
        // Linear blend between the last two ticks; prev 3.0, current 3.3 and partialTick 0.5 give
        // 3.15.
        return this.clientPrevRadius + (this.clientCurrentRadius - this.clientPrevRadius) * partialTick;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (this.method_37908().field_9236) {
            // The previous value is shifted before the new one is read, so interpolation always
            // spans the two latest ticks.
            this.clientPrevRadius = this.clientCurrentRadius;
            this.clientCurrentRadius = this.field_6011.method_12789(DATA_SPHERE_RADIUS);

            if (this.lerpSteps > 0) {
                double newX = this.method_23317() + (this.lerpX - this.method_23317()) / this.lerpSteps;
                double newY = this.method_23318() + (this.lerpY - this.method_23318()) / this.lerpSteps;
                double newZ = this.method_23321() + (this.lerpZ - this.method_23321()) / this.lerpSteps;
                this.lerpSteps--;
                this.method_5814(newX, newY, newZ);
            }
            // Clients stop here; growth, movement, damage and removal happen only on the server.
            return;
        }

        this.ticksAlive++;

        float radius;
        // At tick 10 the radius is 10 / 20 × 6 = 3.0; at tick 20 it reaches 6.
        if (this.ticksAlive <= GROW_TICKS) {
            float progress = (float)this.ticksAlive / GROW_TICKS;
            radius = progress * MAX_RADIUS;
        } else if (this.distanceTraveled >= SHRINK_START) {
            // At 140 blocks, (140 − 130) / 20 = 0.5, giving radius 3.0; at 150 it reaches zero.
            float shrinkProgress = (float)((this.distanceTraveled - SHRINK_START) / (MAX_DISTANCE - SHRINK_START));
            radius = MAX_RADIUS * Math.max(0.0f, 1.0f - shrinkProgress);
        } else {
            radius = MAX_RADIUS;
        }

        this.field_6011.method_12778(DATA_SPHERE_RADIUS, radius);

        class_243 movement = this.direction.method_1021(SPEED);
        this.method_5814(this.method_23317() + movement.field_1352,
                this.method_23318() + movement.field_1351,
                this.method_23321() + movement.field_1350);

        // Distance counts ticks of movement, since each tick adds exactly SPEED.
        this.distanceTraveled += SPEED;

        if (this.method_37908() instanceof class_3218 serverLevel) {
            this.forceLoadCurrentChunk(serverLevel);
        }

        // Below 0.5 the sphere still moves and plays sounds, but breaks nothing and pushes
        // nothing.
        if (radius > 0.5f) {
            destroyBlocks(radius);
            pushEntities(radius);
        }

        spawnParticles(radius);

        // Shares the 10-tick cadence with damage in pushEntities, so the sound plays on the same
        // ticks as the hits.
        if (this.ticksAlive % DAMAGE_INTERVAL == 0) {
            this.method_37908().method_43128(null,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15013, class_3419.field_15248, 1.5f, 0.3f);
        }

        if (this.ticksAlive == 1) {
            this.method_37908().method_43128(null,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 2.0f, 0.7f);
        }

        // Reaching 150 blocks ends the sphere with an explosion-style effect and sound, and
        // removal triggers the chunk release.
        if (this.distanceTraveled >= MAX_DISTANCE) {
            if (this.method_37908() instanceof class_3218 serverLevel) {
                serverLevel.method_14199(class_2398.field_11221,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        3, 1.0, 1.0, 1.0, 0.0);
            }
            this.method_37908().method_43128(null,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 3.0f, 0.5f);

            this.method_31472();
        }
    }

    /**
     * Turns every breakable block inside the radius into a falling block flung up and around the
     * sphere's path; runs only on the server with titan griefing enabled.
     */
    private void destroyBlocks(float radius) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (!DannysAot.isTitanGriefingEnabled(this.method_37908())) return;

        // The sphere is tested inside a cube of half-size ceil(radius); radius 2.4 gives ir 3, so
        // 343 cells are checked against 2.4² = 5.76.
        int ir = (int)Math.ceil(radius);

        int cx = (int)Math.floor(this.method_23317());
        int cy = (int)Math.floor(this.method_23318());
        int cz = (int)Math.floor(this.method_23321());

        int fallingBlockCount = 0;

        for (int dx = -ir; dx <= ir && fallingBlockCount < MAX_FALLING_BLOCKS_PER_TICK; ++dx) {
            for (int dy = -ir; dy <= ir && fallingBlockCount < MAX_FALLING_BLOCKS_PER_TICK; ++dy) {
                for (int dz = -ir; dz <= ir && fallingBlockCount < MAX_FALLING_BLOCKS_PER_TICK; ++dz) {
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > radius * radius) continue;

                    class_2338 pos = new class_2338(cx + dx, cy + dy, cz + dz);
                    class_2680 state = serverLevel.method_8320(pos);

                    // Skips air, states flagged by the second check, and blocks with negative
                    // hardness, which cannot be broken.
                    if (state.method_26215() || state.method_51176() || state.method_26214(serverLevel, pos) < 0.0f) continue;

                    serverLevel.method_8650(pos, false);

                    double dist = Math.sqrt(distSq);
                    double outX, outY, outZ;
                    // Near the centre the offset is too short for a stable direction, so a random
                    // horizontal direction with an upward bias is used instead.
                    if (dist > 0.5) {
                        outX = dx / dist;
                        outY = dy / dist;
                        outZ = dz / dist;
                    } else {
                        outX = this.rng.nextDouble() - 0.5;
                        outY = 0.5;
                        outZ = this.rng.nextDouble() - 0.5;
                        double len = Math.sqrt(outX * outX + outY * outY + outZ * outZ);
                        if (len > 0.01) { outX /= len; outY /= len; outZ /= len; }
                    }

                    // Cross product of the outward vector and the travel direction gives a
                    // sideways push, so debris swirls around the path instead of only spreading
                    // out.
                    double tangX = outY * this.direction.field_1350 - outZ * this.direction.field_1351;
                    double tangY = outZ * this.direction.field_1352 - outX * this.direction.field_1350;
                    double tangZ = outX * this.direction.field_1351 - outY * this.direction.field_1352;
                    double tangLen = Math.sqrt(tangX * tangX + tangY * tangY + tangZ * tangZ);
                    if (tangLen > 0.01) { tangX /= tangLen; tangY /= tangLen; tangZ /= tangLen; }

                    double velX = outX * 0.1 + tangX * 0.15 + (this.rng.nextDouble() - 0.5) * 0.1;
                    // Upward speed is always between 0.6 and 1.3, so every block is thrown up
                    // whatever its side of the sphere.
                    double velY = 0.6 + this.rng.nextDouble() * 0.5 + Math.abs(outY) * 0.2;
                    double velZ = outZ * 0.1 + tangZ * 0.15 + (this.rng.nextDouble() - 0.5) * 0.1;

                    class_1540 fb = new class_1540(class_1299.field_6089, serverLevel);
                    ((FallingBlockEntityAccessor)fb).setBlockState(state);
                    // Placed at the centre of the emptied cell, keeping the same block state that
                    // was removed.
                    fb.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                    fb.method_6963(pos);
                    fb.method_18800(velX, velY, velZ);
                    fb.field_7192 = 1;
                    fb.field_7193 = false;
                    serverLevel.method_8649(fb);
                    ++fallingBlockCount;
                }
            }
        }
    }

    /**
     * Pushes every other entity inside the radius straight away from the centre and hurts living
     * ones every tenth tick; the owner and other spheres are skipped.
     */
    private void pushEntities(float radius) {
        class_238 area = new class_238(
                this.method_23317() - radius, this.method_23318() - radius, this.method_23321() - radius,
                this.method_23317() + radius, this.method_23318() + radius, this.method_23321() + radius);

        for (class_1297 entity : this.method_37908().method_8335(this, area)) {
            if (this.ownerUUID != null && entity.method_5667().equals(this.ownerUUID)) continue;
            if (entity instanceof RedSphereEntity || entity instanceof PurpleSphereEntity) continue;

            double dx = entity.method_23317() - this.method_23317();
            double dy = entity.method_23318() - this.method_23318();
            double dz = entity.method_23321() - this.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // The box query returns corners beyond the sphere, so these are dropped here; distance
            // under 0.01 is also skipped to avoid dividing by zero.
            if (dist > radius || dist < 0.01) continue;

            double nx = dx / dist;
            double ny = dy / dist;
            double nz = dz / dist;
            // Outward push is 2.5 sideways and 2.0 vertically, plus 0.5 upward, so an entity level
            // with the centre is still lifted.
            entity.method_18800(nx * 2.5, ny * 2.0 + 0.5, nz * 2.5);
            // Marks the velocity as changed so the new motion is sent on instead of kept only on
            // the server.
            entity.field_6037 = true;

            if (entity instanceof class_1309 living && this.ticksAlive % DAMAGE_INTERVAL == 0) {
                DannysAot.hurtWithSphereSource(this, living, DAMAGE);
            }
        }
    }

    @Override
    public class_238 method_5830() {
        // The box is grown by 8 so the sphere, up to radius 6, still renders when its own small
        // box is off screen.
        return super.method_5830().method_1014(8.0);
    }

    private void spawnParticles(float radius) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (radius < 0.5f) return;

        class_2390 redDust = new class_2390(new Vector3f(1.0f, 0.1f, 0.0f), 3.0f);

        for (int i = 0; i < 12; ++i) {
            // Twelve dust particles are scattered in a cube of side twice the radius around the
            // centre.
            double ox = (this.rng.nextDouble() - 0.5) * radius * 2.0;
            double oy = (this.rng.nextDouble() - 0.5) * radius * 2.0;
            double oz = (this.rng.nextDouble() - 0.5) * radius * 2.0;
            serverLevel.method_14199(redDust,
                    this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                    1, 0.0, 0.0, 0.0, 0.0);
        }

        // A trail spawns one radius back along the direction, on the sphere's rear surface.
        class_243 behind = this.method_19538().method_1020(this.direction.method_1021(radius));
        serverLevel.method_14199(class_2398.field_11237,
                behind.field_1352, behind.field_1351, behind.field_1350,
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

    private void forceLoadCurrentChunk(class_3218 serverLevel) {
        // The floor before the shift keeps negative coordinates right: x −1 is in chunk −1, x 17
        // in chunk 1.
        int chunkX = (int)Math.floor(this.method_23317()) >> 4;
        int chunkZ = (int)Math.floor(this.method_23321()) >> 4;
        // Chunk X goes in the high 32 bits and chunk Z, masked to stop sign extension, in the low
        // 32; chunk (2, −1) packs to 0x00000002FFFFFFFF.
        long key = ((long)chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        if (!this.forcedChunks.contains(key)) {
            serverLevel.method_17988(chunkX, chunkZ, true);
            this.forcedChunks.add(key);
        }
    }

    private void unforceAllChunks() {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        for (long key : this.forcedChunks) {
            // Reverses the packing: the high half gives chunk X, and the cast keeps the low half
            // as a signed chunk Z.
            int cx = (int)(key >> 32);
            int cz = (int)key;
            serverLevel.method_17988(cx, cz, false);
        }
        this.forcedChunks.clear();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Chunks are released before the entity is removed, covering both end of travel and any
        // other removal reason.
        this.unforceAllChunks();
        super.method_5650(reason);
    }
}
