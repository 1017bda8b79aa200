/*
 * Invisible, gravity-free, physics-free mob that stands in as the hit target for a
 * ColossalTitanEntity's eyes and, when struck hard enough, blinds that titan through
 * triggerBlindness. The parent's UUID is kept in a synced data-tracker entry, so both server and
 * client can resolve the parent through getParentTitan, which caches the live instance. Each tick
 * copies the parent's position and body yaw onto the eye. If no parent can be found, the server
 * discards the eye once it is more than 20 ticks old. The UUID is written to and read from save
 * data under "ParentTitan".
 */
package daot;

import daot.network.EffectPayload;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

public class ColossalTitanEyeEntity extends class_1308 {
    /**
     * Synced parent UUID. It stays empty until setParentTitan or the save-data reader fills it,
     * and getParentTitan falls back on it whenever the cached reference is missing or dead.
     */
    private static final class_2940<Optional<UUID>> DATA_PARENT_UUID =
        class_2945.method_12791(ColossalTitanEyeEntity.class, class_2943.field_13313);

    /**
     * Shortcut to the resolved parent. It is not saved, so after loading it starts null and
     * getParentTitan refills it from the synced UUID.
     */
    private ColossalTitanEntity cachedParent;

    /**
     * Horizontal distance, in blocks, from the parent's position along its body-facing direction.
     */
    private static final double EYE_OFFSET_FORWARD = 8.0;
    /**
     * Height in blocks above the parent's position at which the eye is placed.
     */
    private static final double EYE_HEIGHT_OFFSET = 56.0;

    public ColossalTitanEyeEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
        field_5960 = true; // noPhysics
        method_5875(true); // setNoGravity
        method_5648(true); // setInvisible
        method_5971(); // setPersistenceRequired
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The entry must be registered here with its empty default before setParentTitan or the
        // save reader can write to it.
        builder.method_56912(DATA_PARENT_UUID, Optional.empty());
    }

    // Never despawns
    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * method_5643 below never calls super, so this health of 1.0 is not reduced by the hits it
     * handles. Speed 0.0 matches the empty goal and movement methods.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 1.0)
            .method_26868(class_5134.field_23719, 0.0);
    }

    public void setParentTitan(ColossalTitanEntity titan) {
        // Both the synced UUID and the cache are set. The server then has the parent at once, and
        // clients learn the UUID through the tracker.
        field_6011.method_12778(DATA_PARENT_UUID, Optional.of(titan.method_5667()));
        cachedParent = titan;
    }

    public ColossalTitanEntity getParentTitan() {
        // Resolution order: the cache if it is still alive and not removed, then a server lookup
        // by UUID, then, on the client, a scan of nearby entities. Null if none of these match.
        if (cachedParent != null) {
            if (cachedParent.method_5805() && !cachedParent.method_31481()) {
                return cachedParent;
            } else {
                // Clearing a dead or removed cache forces a fresh lookup, so a stale titan is not
                // returned from the cache.
                cachedParent = null;
            }
        }

        Optional<UUID> parentUUID = field_6011.method_12789(DATA_PARENT_UUID);
        if (parentUUID.isEmpty()) {
            // No parent was ever assigned. method_5773 treats this the same as a lost parent.
            return null;
        }

        // Try to find the parent titan
        UUID uuid = parentUUID.get();
        if (method_37908() instanceof class_3218 serverLevel) {
            // Direct UUID lookup in the server world. A match that is no longer alive is passed
            // over, leaving the method to return null.
            class_1297 entity = serverLevel.method_14190(uuid);
            if (entity instanceof ColossalTitanEntity titan && titan.method_5805()) {
                cachedParent = titan;
                return titan;
            }
        }

        // Also check client-side
        if (method_37908().method_8608()) {
            // Clients scan other entities in the eye's box grown by 100 blocks on each side. The
            // eye sits 56 blocks above and 8 blocks out from the parent, so the parent is well
            // inside that range.
            for (class_1297 entity : method_37908().method_8335(this,
                    method_5829().method_1014(100.0))) {
                if (entity instanceof ColossalTitanEntity titan
                        && titan.method_5667().equals(uuid)) {
                    cachedParent = titan;
                    return titan;
                }
            }
        }

        // Reached when the server lookup found nothing alive, or the client scan found no titan
        // with the stored UUID.
        return null;
    }

    // No goals
    @Override
    protected void method_5959() {
    }

    // No movement ticking
    @Override
    public void method_6007() {
    }

    @Override
    protected void method_5958() {
        // Do nothing - entity manages its own lifecycle
    }

    /**
     * These three limits return zero. The eye's facing is instead copied from the parent in
     * method_5773.
     */
    @Override
    public int method_5978() {
        return 0;
    }

    @Override
    public int method_5986() {
        return 0;
    }

    @Override
    public int method_20240() {
        return 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Parent resolution runs every tick on both sides, so the client also positions the eye
        // from its own copy of the parent.
        ColossalTitanEntity parent = getParentTitan();
        if (parent == null) {
            // Parent doesn't exist, remove this entity after a short grace period
            if (!method_37908().method_8608() && field_6012 > 20) {
                method_31472();
            }
            return;
        }

        // Position eye in FRONT of colossal titan at head level (in the eye sockets)
        float yawRad = (float) Math.toRadians(parent.field_6283);
        // Forward vector for body yaw θ is (-sin θ, cos θ). At yaw 0 the eye sits 8 blocks toward
        // +Z; at yaw 90 it sits 8 blocks toward -X. In both cases it is 56 blocks above the
        // parent.
        double offsetX = -Math.sin(yawRad) * EYE_OFFSET_FORWARD;
        double offsetZ = Math.cos(yawRad) * EYE_OFFSET_FORWARD;
        method_5814(
            parent.method_23317() + offsetX,
            parent.method_23318() + EYE_HEIGHT_OFFSET,
            parent.method_23321() + offsetZ
        );

        // Sync rotation with the parent
        super.method_36456(parent.field_6283);
        // The previous-rotation fields take the parent's previous body yaw, so frame interpolation
        // follows the parent's turn. Head yaw and previous head yaw get the same pair, and pitch
        // is held at 0.
        field_5982 = parent.field_6220;
        field_6283 = parent.field_6283;
        field_6220 = parent.field_6220;
        super.method_36457(0.0f);
        field_6004 = 0.0f;
        method_5847(parent.field_6283);
        field_6259 = parent.field_6220;
    }

    // Fire immune
    @Override
    public boolean method_5753() {
        return true;
    }

    // Override hurt (method_5643)
    // Hits on the eyes blind the parent titan
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage is decided only on the server; on the client every hit reports false.
        if (method_37908().method_8608()) {
            return false;
        }

        // Immune to fire damage
        if (source.method_48789(class_8103.field_42246)) {
            return false;
        }

        // Immune to explosions except from thunder spears or sphere entities
        if (source.method_48789(class_8103.field_42249)) {
            // The empty branch lets these explosions continue to the checks below. A thunder spear
            // explosion only blinds the titan if it also has a living attacker and the parent is
            // not yet blinded.
            if (source.method_5526() instanceof ThunderSpearEntity || DannysAot.isSphereEntity(source.method_5526())) {
                // Allow explosion damage from thunder spear or sphere entity
            } else {
                return false;
            }
        }

        // Living attackers
        class_1297 attacker = source.method_5529();
        // method_5529 is the responsible attacker; method_5526 is the direct source, such as an
        // arrow, which is why the arrow test below uses it.
        if (attacker instanceof class_1309 livingAttacker) {
            // Check for shifter immunity on parent
            ColossalTitanEntity parent = getParentTitan();
            // The checks below refuse the hit while the parent is transforming. They also refuse
            // it from the parent's shifter, from any passenger of the parent, from an attacker
            // riding the parent, and from the entity returned by parent.method_5642.
            if (parent != null) {
                // IMMUNE during transformation
                if (parent.isTransforming()) {
                    return false;
                }

                // IMMUNE to shifter and mounted attackers
                UUID shifterUUID = parent.getShifterUUID();
                if (shifterUUID != null && livingAttacker.method_5667().equals(shifterUUID)) {
                    return false;
                }
                if (parent.method_5626(attacker)) {
                    return false;
                }
                if (attacker.method_5854() == parent) {
                    return false;
                }
                if (parent.method_5642() == attacker) {
                    return false;
                }
            }

            // Eyes can only be hit while the titan is not already blinded
            if (parent != null && !parent.isBlinded()) {
                // Arrows bypass the damage threshold
                boolean isArrow = source.method_5526() instanceof class_1665;

                // Other attacks need at least 6 damage
                if (!isArrow && amount < 6.0f) {
                    // For example, a melee hit of 5.5 is refused and a player gets this hint on
                    // the action bar. A hit of 6.0, or any arrow at all, gets through.
                    if (livingAttacker instanceof class_1657 player) {
                        player.method_7353(class_2561.method_43470("You need a stronger weapon to hit the eyes!"), true);
                    }
                    return false;
                }

                // Hit - play random slash sound with volume 8.0
                class_3414[] slashSounds = {ModSounds.SLASH1, ModSounds.SLASH2, ModSounds.SLASH3};
                // nextInt(3) picks index 0, 1 or 2. The pitch then ranges from 0.9 up to just
                // under 1.0.
                class_3414 slash = slashSounds[field_5974.method_43048(3)];
                float pitch = 0.9f + field_5974.method_43057() * 0.1f;
                // The null player argument plays the sound for the attacker as well. Volume 8.0
                // makes it heard from much farther away than volume 1.0.
                method_37908().method_43128(null,
                    method_23317(), method_23318(), method_23321(),
                    slash, class_3419.field_15248, 8.0f, pitch);

                // Spawn blood particles at hit location
                if (method_37908() instanceof class_3218 serverLevel) {
                    // The blood effect is sent as a custom payload to every player tracking the
                    // eye's block position, rather than as a vanilla particle.
                    EffectPayload bloodPayload = new EffectPayload("blood", method_23317(), method_23318(), method_23321(), 1.0f);
                    for (class_3222 player : PlayerLookup.tracking(serverLevel,
                            new class_2338((int) method_23317(), (int) method_23318(), (int) method_23321()))) {
                        ServerPlayNetworking.send(player, bloodPayload);
                    }
                }

                // Blind the titan
                parent.triggerBlindness();
                // Only players get the message; any other living attacker still blinds the titan.
                if (livingAttacker instanceof class_1657 player) {
                    player.method_7353(class_2561.method_43470("Critical hit! Colossal Titan blinded for 6 seconds!"), true);
                }
                return true;
            }
        }

        // Explosions from sphere entities also blind the titan
        if (source.method_48789(class_8103.field_42249) && DannysAot.isSphereEntity(source.method_5526())) {
            // Reached by sources with no living attacker, and by living attackers when the parent
            // is missing or already blinded.
            ColossalTitanEntity parent = getParentTitan();
            if (parent != null) {
                parent.triggerBlindness();
            }
            // Returns true even when no parent is found, so the explosion still counts as a hit on
            // the eye.
            return true;
        }

        // Reached for non-sphere sources without a living attacker, for example a thunder spear
        // explosion with no living thrower. Also reached for living attackers whose parent was
        // missing or already blinded.
        return false;
    }

    // Override addAdditionalSaveData
    @Override
    public void method_5652(class_2487 tag) {
        // The key is written only when a UUID is present, so an eye without a parent saves no
        // ParentTitan entry.
        super.method_5652(tag);
        Optional<UUID> parentUUID = field_6011.method_12789(DATA_PARENT_UUID);
        if (parentUUID.isPresent()) {
            tag.method_25927("ParentTitan", parentUUID.get());
        }
    }

    // Override readAdditionalSaveData
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Without the key the tracker keeps its empty default, and method_5773 later discards the
        // eye after its grace period.
        if (tag.method_25928("ParentTitan")) {
            field_6011.method_12778(DATA_PARENT_UUID, Optional.of(tag.method_25926("ParentTitan")));
        }
    }

    /**
     * Together with the empty method_6087 and method_30948 returning false, this keeps the eye
     * from pushing or being pushed, so it stays where method_5773 places it.
     */
    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
        // Do nothing
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_30949(class_1297 entity) {
        if (entity instanceof ColossalTitanEntity titan) {
            // Collision with its own parent is refused. Other Colossal Titans, and all other
            // entities, fall back to the default rule.
            return titan != getParentTitan();
        }
        return super.method_30949(entity);
    }

    // Can be targeted by attacks
    @Override
    public boolean method_5863() {
        return true;
    }
}
