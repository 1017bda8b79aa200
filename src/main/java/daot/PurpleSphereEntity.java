/*
 * Drives a projectile that spends its first 40 ticks as two halves closing on a shared centre. It
 * then travels in a straight line at one block per tick for 300 blocks, growing to radius 18 and
 * shrinking over the last 20. As it goes it removes blocks, launches some of them as falling
 * blocks, and knocks back and damages entities. The server tick writes radius, merge progress and
 * the sideways axis into synced data, while the client tick only shifts those values into
 * previous/current pairs and eases the position. Each chunk the centre enters is forced loaded,
 * recorded, saved and released on removal.
 */
package daot;

import daot.mixin.FallingBlockEntityAccessor;

import java.util.HashSet;
import java.util.List;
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

public class PurpleSphereEntity extends class_1297 {

    // Synced data for rendering
    public static final class_2940<Float> DATA_SPHERE_RADIUS =
            class_2945.method_12791(PurpleSphereEntity.class, class_2943.field_13320);
    /**
     * Climbs from 0 to 1 over the merge phase and stays at 1 while travelling; the renderer draws
     * two halves while it is below 1 and a single sphere once it reaches 1.
     */
    public static final class_2940<Float> DATA_MERGE_PROGRESS =
            class_2945.method_12791(PurpleSphereEntity.class, class_2943.field_13320);
    /**
     * Only the X and Z parts of the normalized sideways axis are synced, so the halves spread
     * apart horizontally and share the centre's height.
     */
    public static final class_2940<Float> DATA_PERP_X =
            class_2945.method_12791(PurpleSphereEntity.class, class_2943.field_13320);
    public static final class_2940<Float> DATA_PERP_Z =
            class_2945.method_12791(PurpleSphereEntity.class, class_2943.field_13320);

    // Merge phase timing
    private static final int MERGE_TICKS = 40;
    /**
     * Radius each half grows to in the first GROW_TICKS of the merge phase; DATA_SPHERE_RADIUS
     * carries it while merging, so the renderer sizes each half by it.
     */
    private static final float MERGE_SUB_RADIUS = 6.0f;
    /**
     * How far each half starts from the centre. The renderer places the two halves by it too.
     */
    static final float MERGE_OFFSET = 5.0f;

    /**
     * Growth length used twice: the halves grow over merge ticks 1 to 20, and the merged sphere
     * grows over travel ticks 1 to 20, e.g. travel tick 10 gives 10/20 × 18 = 9.
     */
    private static final int GROW_TICKS = 20;
    private static final float MAX_RADIUS = 18.0F;
    /**
     * Lifetime is set by distance, not ticks: at one block per tick the sphere is removed on
     * travel tick 300, which is tick 340 of its life.
     */
    private static final double MAX_DISTANCE = 300.0D;
    /**
     * From here to MAX_DISTANCE the radius falls linearly; at 290 blocks travelled, (290 − 280) /
     * 20 = 0.5 gives radius 9.
     */
    private static final double SHRINK_START = 280.0D;
    private static final double SPEED = 1.0D;
    /**
     * Applied on every tick that an entity is inside the radius, not once per pass.
     */
    private static final float DAMAGE = 12.0F;

    /**
     * Not written to the tag, so after a reload it stays null and no entity is skipped as the
     * owner in pushEntities.
     */
    private UUID ownerUUID = null;
    /**
     * Unit vector after setDirection; the position moves by it each travel tick, and it also
     * places the particle trail and sets the swirl axis of launched blocks.
     */
    private class_243 direction = class_243.field_1353;
    /**
     * Only the setter syncs this; the server's merge particles read its X and Z here, while the
     * renderer reads the synced copy.
     */
    private class_243 perpDirection = class_243.field_1353;
    /**
     * Grows by SPEED after each move and drives both shrinking and removal; the tag keeps it, so a
     * reloaded sphere resumes at the same point of its path.
     */
    private double distanceTraveled = 0.0D;
    /**
     * Counts server ticks only; 1 to 40 is the merge phase, and from 41 on the travel tick is
     * ticksAlive − 40.
     */
    private int ticksAlive = 0;
    private final Random rng = new Random();

    // Client-side interpolation
    private double lerpX, lerpY, lerpZ;
    /**
     * Remaining client ticks to reach the lerp target; 0 means no easing is pending.
     */
    private int lerpSteps = 0;
    /**
     * Previous and current synced radius, shifted once per client tick so the renderer can blend
     * between them by partial tick.
     */
    private float clientPrevRadius = 0f;
    private float clientCurrentRadius = 0f;
    private float clientPrevMerge = 0f;
    private float clientCurrentMerge = 0f;

    public PurpleSphereEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    public void setOwner(class_1297 owner) {
        this.ownerUUID = owner.method_5667();
    }

    public void setDirection(class_243 dir) {
        this.direction = dir.method_1029();
    }

    /**
     * Normalizes the axis and publishes its X and Z; the renderer offsets the halves from these
     * synced values, not from this field.
     */
    public void setPerpDirection(class_243 perp) {
        this.perpDirection = perp.method_1029();
        this.field_6011.method_12778(DATA_PERP_X, (float) this.perpDirection.field_1352);
        this.field_6011.method_12778(DATA_PERP_Z, (float) this.perpDirection.field_1350);
    }

    /**
     * Every synced value starts at 0, so the renderer draws nothing (radius ≤ 0.01) until the
     * first server tick writes a radius.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_SPHERE_RADIUS, 0.0f);
        builder.method_56912(DATA_MERGE_PROGRESS, 0.0f);
        builder.method_56912(DATA_PERP_X, 0.0f);
        builder.method_56912(DATA_PERP_Z, 0.0f);
    }

    /**
     * The direction, the progress and the forced chunks are kept in the tag, so a sphere rebuilt
     * from one goes on in its phase and along its path and releases the chunks forced before the
     * save.
     */
    @Override
    protected void method_5749(class_2487 tag) {
        direction = new class_243(tag.method_10574("DirX"), tag.method_10574("DirY"), tag.method_10574("DirZ"));
        distanceTraveled = tag.method_10574("Distance");
        ticksAlive = tag.method_10550("TicksAlive");
        for (long key : tag.method_10565("ForcedChunks")) forcedChunks.add(key);
    }

    /**
     * Writes the keys the reader above expects; the forced-chunk keys go out as a long array in
     * whatever order the set yields them.
     */
    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10549("DirX", direction.field_1352);
        tag.method_10549("DirY", direction.field_1351);
        tag.method_10549("DirZ", direction.field_1350);
        tag.method_10549("Distance", distanceTraveled);
        tag.method_10569("TicksAlive", ticksAlive);
        tag.method_10564("ForcedChunks", forcedChunks.stream().mapToLong(Long::longValue).toArray());
    }

    /**
     * Records the target and allows steps + 1 client ticks to reach it; the client tick closes
     * 1/lerpSteps of the remaining gap each time, e.g. steps 3 and a gap of 8 move 2 blocks on
     * each of 4 ticks.
     */
    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpSteps = steps + 1;
    }

    /**
     * Linear blend between last tick's and this tick's synced radius, e.g. 9 and 9.9 at partial
     * tick 0.5 give 9.45.
     */
    public float getInterpolatedRadius(float partialTick) {
        return clientPrevRadius + (clientCurrentRadius - clientPrevRadius) * partialTick;
    }

    public float getInterpolatedMergeProgress(float partialTick) {
        return clientPrevMerge + (clientCurrentMerge - clientPrevMerge) * partialTick;
    }

    public float getPerpX() { return this.field_6011.method_12789(DATA_PERP_X); }
    public float getPerpZ() { return this.field_6011.method_12789(DATA_PERP_Z); }

    /**
     * Runs on both sides: the client part only mirrors synced data and eases position, then
     * returns, so ticksAlive and all world changes advance on the server alone.
     */
    @Override
    public void method_5773() {
        super.method_5773();

        if (this.method_37908().field_9236) {
            // Current moves into previous before the new value is read, so each pair spans exactly
            // one tick for the renderer's blend.
            clientPrevRadius = clientCurrentRadius;
            clientCurrentRadius = this.field_6011.method_12789(DATA_SPHERE_RADIUS);
            clientPrevMerge = clientCurrentMerge;
            clientCurrentMerge = this.field_6011.method_12789(DATA_MERGE_PROGRESS);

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

        // Merge phase
        if (ticksAlive <= MERGE_TICKS) {
            // Merge progress is ticksAlive / 40, e.g. tick 10 gives 0.25, so the halves are then 5
            // × 0.75 = 3.75 blocks from the centre and meet at tick 40.
            float mergeProgress = Math.min(1.0f, ticksAlive / (float) MERGE_TICKS);
            this.field_6011.method_12778(DATA_MERGE_PROGRESS, mergeProgress);

            float subRadius;
            // Tick 10 gives 10/20 × 6 = 3 as each half's radius; from tick 21 on it holds at 6.
            if (ticksAlive <= GROW_TICKS) {
                subRadius = (ticksAlive / (float) GROW_TICKS) * MERGE_SUB_RADIUS;
            } else {
                subRadius = MERGE_SUB_RADIUS;
            }
            this.field_6011.method_12778(DATA_SPHERE_RADIUS, subRadius);

            // Plays on ticks 10, 20, 30 and 40 of the merge phase.
            if (ticksAlive % 10 == 0) {
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_15013, class_3419.field_15248, 1.5F, 0.2F);
            }

            spawnMergeParticles(subRadius, mergeProgress);
            // Returning here keeps the merge phase stationary: no movement, chunk forcing, block
            // removal or pushing happens before tick 41.
            return;
        }

        // Traveling phase
        int travelTick = ticksAlive - MERGE_TICKS;
        // Rewritten on every travel tick so the renderer stays in single-sphere mode.
        this.field_6011.method_12778(DATA_MERGE_PROGRESS, 1.0f);

        float radius;
        // Growth is tested before shrinking, and the shrink test reads distanceTraveled before
        // this tick's move, so the radius lags the position by one block.
        if (travelTick <= GROW_TICKS) {
            radius = (travelTick / (float) GROW_TICKS) * MAX_RADIUS;
        } else if (distanceTraveled >= SHRINK_START) {
            float shrinkProgress = (float) ((distanceTraveled - SHRINK_START) / (MAX_DISTANCE - SHRINK_START));
            // Clamped at 0 so a progress past 1 cannot give a negative radius.
            radius = MAX_RADIUS * Math.max(0.0f, 1.0f - shrinkProgress);
        } else {
            radius = MAX_RADIUS;
        }

        this.field_6011.method_12778(DATA_SPHERE_RADIUS, radius);

        // Moves SPEED blocks along the unit direction with no collision test; distance is counted
        // by SPEED, not by the actual displacement.
        class_243 movement = direction.method_1021(SPEED);
        this.method_5814(this.method_23317() + movement.field_1352, this.method_23318() + movement.field_1351,
                this.method_23321() + movement.field_1350);
        distanceTraveled += SPEED;

        // Force-load chunks along path
        if (this.method_37908() instanceof class_3218 sl) {
            // Done after the move, so the chunk the centre now occupies is the one kept loaded.
            forceLoadCurrentChunk(sl);
        }

        if (radius > 0.5f) {
            destroyBlocks(radius);
            pushEntities(radius);
        }

        spawnParticles(radius);

        // Fires on travel ticks 10, 20 and so on; travel tick 1 adds a louder one-off sound below.
        if (travelTick % 10 == 0) {
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15013, class_3419.field_15248, 1.5F, 0.3F);
        }
        if (travelTick == 1) {
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_14981, class_3419.field_15248, 3.0F, 0.5F);
        }

        // Checked after this tick's move, so removal happens on travel tick 300, with the particle
        // burst and sound at the final position.
        if (distanceTraveled >= MAX_DISTANCE) {
            if (this.method_37908() instanceof class_3218 sl) {
                sl.method_14199(class_2398.field_11221,
                        this.method_23317(), this.method_23318(), this.method_23321(), 5, 2.0D, 2.0D, 2.0D, 0.0D);
            }
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                    class_3417.field_15152.comp_349(), class_3419.field_15248, 4.0F, 0.4F);
            this.method_31472();
        }
    }

    /**
     * Removes blocks within the radius of the floored centre each tick and launches a random
     * subset as falling blocks with an outward, swirling, mostly upward push.
     */
    private void destroyBlocks(float radius) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (!DannysAot.isTitanGriefingEnabled(this.method_37908())) return;

        // Scans the cube of side 2·ceil(radius) + 1 and keeps offsets with squared length ≤
        // radius²; at radius 18 that is 37³ = 50,653 positions checked per tick.
        int ir = (int) Math.ceil(radius);
        int px = (int) Math.floor(this.method_23317());
        int py = (int) Math.floor(this.method_23318());
        int pz = (int) Math.floor(this.method_23321());
        int fallingBlockCount = 0;
        final int MAX_FALLING_BLOCKS_PER_TICK = 150;

        for (int dx = -ir; dx <= ir; dx++) {
            for (int dy = -ir; dy <= ir; dy++) {
                for (int dz = -ir; dz <= ir; dz++) {
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > radius * radius) continue;

                    class_2338 pos = new class_2338(px + dx, py + dy, pz + dz);
                    class_2680 state = serverLevel.method_8320(pos);
                    // Blocks rejected by these checks, and any with negative hardness, stay in
                    // place; every other block is removed whether or not it is launched.
                    if (state.method_26215() || state.method_51176()) continue;
                    float hardness = state.method_26214(serverLevel, pos);
                    if (hardness < 0) continue;

                    serverLevel.method_8650(pos, false);

                    // About 30% of removed blocks become launch candidates, and at most 150 are
                    // launched per call; the rest simply vanish.
                    if (rng.nextFloat() >= 0.3f) continue;
                    if (fallingBlockCount >= MAX_FALLING_BLOCKS_PER_TICK) continue;

                    // Launch some of the removed blocks as falling blocks
                    double dist = Math.sqrt(distSq);
                    // Offsets are whole numbers, so dist ≤ 0.5 only for the centre block itself,
                    // which gets a random horizontal direction with a fixed upward part,
                    // normalized.
                    double outX, outY, outZ;
                    if (dist > 0.5) {
                        outX = dx / dist;
                        outY = dy / dist;
                        outZ = dz / dist;
                    } else {
                        outX = rng.nextDouble() - 0.5;
                        outY = 0.5;
                        outZ = rng.nextDouble() - 0.5;
                        double len = Math.sqrt(outX * outX + outY * outY + outZ * outZ);
                        if (len > 0.01) { outX /= len; outY /= len; outZ /= len; }
                    }

                    // Tangential component around sphere direction
                    double tangX = outY * direction.field_1350 - outZ * direction.field_1351;
                    double tangY = outZ * direction.field_1352 - outX * direction.field_1350;
                    double tangZ = outX * direction.field_1351 - outY * direction.field_1352;
                    // The three lines above form out × direction; when out is nearly parallel to
                    // the travel axis the result is near zero and is left unscaled, so those
                    // blocks get almost no swirl.
                    double tangLen = Math.sqrt(tangX * tangX + tangY * tangY + tangZ * tangZ);
                    if (tangLen > 0.01) { tangX /= tangLen; tangY /= tangLen; tangZ /= tangLen; }

                    // Horizontal speed is small (0.1 outward, 0.15 swirl, ±0.05 jitter) next to
                    // the vertical 0.6–1.1 plus up to 0.2 for steep offsets, so launched blocks
                    // mainly fly up.
                    double velX = outX * 0.1 + tangX * 0.15 + (rng.nextDouble() - 0.5) * 0.1;
                    double velY = 0.6 + rng.nextDouble() * 0.5 + Math.abs(outY) * 0.2;
                    double velZ = outZ * 0.1 + tangZ * 0.15 + (rng.nextDouble() - 0.5) * 0.1;

                    class_1540 fb = new class_1540(
                            class_1299.field_6089, serverLevel);
                    ((FallingBlockEntityAccessor) fb).setBlockState(state);
                    // Spawned at the removed block's centre with the state captured before
                    // removal.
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

    /**
     * Pushes and damages entities within the radius of the centre, skipping the owner and every
     * entity of the three sphere types.
     */
    private void pushEntities(float radius) {
        class_238 area = new class_238(
                this.method_23317() - radius, this.method_23318() - radius, this.method_23321() - radius,
                this.method_23317() + radius, this.method_23318() + radius, this.method_23321() + radius
        );

        // The box query returns a cube, so entities in its corners beyond the radius are dropped
        // by the distance check below.
        List<class_1297> entities = this.method_37908().method_8335(this, area);
        for (class_1297 entity : entities) {
            if (ownerUUID != null && entity.method_5667().equals(ownerUUID)) continue;
            if (entity instanceof RedSphereEntity || entity instanceof BlueSphereEntity
                    || entity instanceof PurpleSphereEntity) continue;

            double dx = entity.method_23317() - this.method_23317();
            double dy = entity.method_23318() - this.method_23318();
            double dz = entity.method_23321() - this.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // The dist < 0.01 test avoids dividing by zero for an entity at the exact centre.
            if (dist > radius || dist < 0.01) continue;

            double nx = dx / dist;
            double ny = dy / dist;
            double nz = dz / dist;

            // Velocity is replaced, not added: 2.5 outward horizontally and 2.0 outward vertically
            // plus 0.5 up, whatever the distance from the centre.
            entity.method_18800(
                    nx * 2.5,
                    ny * 2.0 + 0.5,
                    nz * 2.5
            );
            entity.field_6037 = true;

            if (entity instanceof class_1309 le) {
                DannysAot.hurtWithSphereSource(this, le, DAMAGE);
            }
        }
    }

    /**
     * Widens the parent box by 20 on every side, enough to hold a full radius-18 sphere around the
     * centre.
     */
    @Override
    public class_238 method_5830() {
        return super.method_5830().method_1014(20.0D);
    }

    /**
     * Places 18 purple dust points at random offsets inside the cube of side 2 × radius, and 8
     * more particles spread around a point one radius behind the centre along the travel
     * direction.
     */
    private void spawnParticles(float radius) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (radius < 0.5f) return;

        class_2390 purpleDust = new class_2390(
                new Vector3f(0.6f, 0.1f, 0.8f), 3.0f);

        // Surface particles
        int particleCount = 18;
        for (int i = 0; i < particleCount; i++) {
            double ox = (rng.nextDouble() - 0.5) * radius * 2.0;
            double oy = (rng.nextDouble() - 0.5) * radius * 2.0;
            double oz = (rng.nextDouble() - 0.5) * radius * 2.0;
            serverLevel.method_14199(purpleDust,
                    this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz,
                    1, 0, 0, 0, 0);
        }

        // Trailing particles
        class_243 behind = this.method_19538().method_1020(direction.method_1021(radius));
        serverLevel.method_14199(class_2398.field_11237,
                behind.field_1352, behind.field_1351, behind.field_1350, 8, 2.0D, 2.0D, 2.0D, 0.02D);
    }

    /**
     * Mirrors the renderer's layout: the red half sits at +perp × offset and the blue half at
     * −perp × offset, with offset = MERGE_OFFSET × (1 − progress).
     */
    private void spawnMergeParticles(float subRadius, float mergeProgress) {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        if (subRadius < 0.3f) return;

        float offset = MERGE_OFFSET * (1.0f - mergeProgress);

        // Red sub-sphere (+perp)
        class_2390 redDust = new class_2390(
                new Vector3f(1.0f, 0.1f, 0.0f), 2.0f);
        double redX = this.method_23317() + perpDirection.field_1352 * offset;
        double redZ = this.method_23321() + perpDirection.field_1350 * offset;
        for (int i = 0; i < 6; i++) {
            double ox = (rng.nextDouble() - 0.5) * subRadius * 2;
            double oy = (rng.nextDouble() - 0.5) * subRadius * 2;
            double oz = (rng.nextDouble() - 0.5) * subRadius * 2;
            serverLevel.method_14199(redDust, redX + ox, this.method_23318() + oy, redZ + oz, 1, 0, 0, 0, 0);
        }

        // Blue sub-sphere (-perp)
        class_2390 blueDust = new class_2390(
                new Vector3f(0.1f, 0.3f, 1.0f), 2.0f);
        double blueX = this.method_23317() - perpDirection.field_1352 * offset;
        double blueZ = this.method_23321() - perpDirection.field_1350 * offset;
        for (int i = 0; i < 6; i++) {
            double ox = (rng.nextDouble() - 0.5) * subRadius * 2;
            double oy = (rng.nextDouble() - 0.5) * subRadius * 2;
            double oz = (rng.nextDouble() - 0.5) * subRadius * 2;
            serverLevel.method_14199(blueDust, blueX + ox, this.method_23318() + oy, blueZ + oz, 1, 0, 0, 0, 0);
        }

        // Past half progress, i.e. after tick 20, 4 purple points inside a cube of side subRadius
        // appear at the centre.
        if (mergeProgress > 0.5f) {
            class_2390 purpleDust = new class_2390(
                    new Vector3f(0.6f, 0.1f, 0.8f), 2.5f);
            for (int i = 0; i < 4; i++) {
                double ox = (rng.nextDouble() - 0.5) * subRadius;
                double oy = (rng.nextDouble() - 0.5) * subRadius;
                double oz = (rng.nextDouble() - 0.5) * subRadius;
                serverLevel.method_14199(purpleDust,
                        this.method_23317() + ox, this.method_23318() + oy, this.method_23321() + oz, 1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean method_5640(double distance) {
        return true;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    // ==========================================
    // Forced chunk loading
    // ==========================================

    private final Set<Long> forcedChunks = new HashSet<>();

    /**
     * Forces the chunk holding the centre only once; the set keeps later ticks in the same chunk
     * from calling the level again.
     */
    private void forceLoadCurrentChunk(class_3218 serverLevel) {
        // Flooring then shifting by 4 gives the 16-block chunk index, also for negatives: x = −1.5
        // floors to −2, and −2 >> 4 = −1.
        int chunkX = (int) Math.floor(this.method_23317()) >> 4;
        int chunkZ = (int) Math.floor(this.method_23321()) >> 4;
        // Packs X into the high 32 bits and Z into the low 32 bits; the mask stops a negative Z
        // from sign-extending over X, so chunkX −1 and chunkZ −2 pack to 0xFFFFFFFFFFFFFFFE and
        // unpack back to −1 and −2.
        long key = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        if (!forcedChunks.contains(key)) {
            serverLevel.method_17988(chunkX, chunkZ, true);
            forcedChunks.add(key);
        }
    }

    /**
     * Unforces every recorded chunk and clears the set; this happens only on a server level, so on
     * the client the set is left as it is.
     */
    private void unforceAllChunks() {
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        for (long key : forcedChunks) {
            // The arithmetic shift and the int cast reverse the packing done in
            // forceLoadCurrentChunk.
            int cx = (int) (key >> 32);
            int cz = (int) key;
            serverLevel.method_17988(cx, cz, false);
        }
        forcedChunks.clear();
    }

    /**
     * Releases this sphere's forced chunks before the parent removal, whatever the reason passed
     * in.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        unforceAllChunks();
        super.method_5650(reason);
    }
}
