/*
 * Invisible, gravity-free mob placed behind and above a ColossalTitanEntity as its nape, passing
 * qualifying hits to the parent through hurtFromNape. The parent's UUID is held in a synced
 * data-tracker entry, resolved and cached by getParentTitan, and saved under "ParentTitan". Each
 * tick counts down per-attacker hit cooldowns, then follows the parent's position and yaw. If no
 * parent is found, the server discards the nape once it is more than 20 ticks old. method_5679
 * reports the nape invulnerable except to allowed explosions and to living attackers holding a
 * loaded BladeItem. method_5643 separately applies cooldowns, immunities and the damage amounts.
 */
package daot;

import daot.network.EffectPayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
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
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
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

public class ColossalTitanNapeEntity extends class_1308 {
    /**
     * Synced parent UUID. It is empty until setParentTitan or the save reader sets it, and is used
     * whenever the cached reference is missing or dead.
     */
    private static final class_2940<Optional<UUID>> DATA_PARENT_UUID =
        class_2945.method_12791(ColossalTitanNapeEntity.class, class_2943.field_13313);

    /**
     * Not saved; after a load getParentTitan refills it from the synced UUID.
     */
    private ColossalTitanEntity cachedParent;

    /**
     * 6 blocks behind the parent and 52 blocks up, a little below the eye entity's 56-block
     * height.
     */
    private static final double NAPE_OFFSET_BACK = 6.0;
    private static final double NAPE_HEIGHT_OFFSET = 52.0;
    /**
     * Damage amounts passed to hurtFromNape. Thunder spear and sphere explosions deal twice what a
     * blade cut deals.
     */
    private static final float NAPE_DAMAGE = 25.0f;
    private static final float THUNDER_SPEAR_NAPE_DAMAGE = 50.0f;
    /**
     * Counted in this entity's server ticks. The map below is not saved, so cooldowns reset when
     * the nape is reloaded.
     */
    private static final int NAPE_HIT_COOLDOWN = 20; // 1 second between nape hits per attacker

    // Remaining nape hit cooldown ticks per attacker to prevent spam
    private final Map<UUID, Integer> napeHitCooldownMap = new HashMap<>();

    public ColossalTitanNapeEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
        super(entityType, level);
        field_5960 = true; // noPhysics
        method_5875(true); // setNoGravity
        method_5648(true); // setInvisible
        method_5971(); // setPersistenceRequired
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Registered with an empty default so the setter and save reader have an entry to write
        // to.
        builder.method_56912(DATA_PARENT_UUID, Optional.empty());
    }

    // Never despawns
    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        return false;
    }

    public static class_5132.class_5133 createAttributes() {
        // method_5643 does not call super, so this health of 1.0 is never reduced by the hits it
        // handles. The hits go to the parent instead.
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 1.0)
            .method_26868(class_5134.field_23719, 0.0);
    }

    public void setParentTitan(ColossalTitanEntity titan) {
        // Sets both the synced UUID, which clients receive through the tracker, and the
        // server-side cache.
        field_6011.method_12778(DATA_PARENT_UUID, Optional.of(titan.method_5667()));
        cachedParent = titan;
    }

    public ColossalTitanEntity getParentTitan() {
        // Order: a live, non-removed cache, then a server UUID lookup, then on the client a scan
        // 100 blocks around the nape. Null if none of these match.
        if (cachedParent != null) {
            if (cachedParent.method_5805() && !cachedParent.method_31481()) {
                return cachedParent;
            } else {
                // A dead or removed cache is dropped so it is not returned again.
                cachedParent = null;
            }
        }

        Optional<UUID> parentUUID = field_6011.method_12789(DATA_PARENT_UUID);
        if (parentUUID.isEmpty()) {
            return null;
        }

        // Try to find the parent titan
        UUID uuid = parentUUID.get();
        if (method_37908() instanceof class_3218 serverLevel) {
            // A dead match is skipped and the method returns null on the server.
            class_1297 entity = serverLevel.method_14190(uuid);
            if (entity instanceof ColossalTitanEntity titan && titan.method_5805()) {
                cachedParent = titan;
                return titan;
            }
        }

        // Also check client-side
        if (method_37908().method_8608()) {
            // Clients have only the tracker's UUID, so they compare it against every Colossal
            // Titan in the grown box.
            for (class_1297 entity : method_37908().method_8335(this,
                    method_5829().method_1014(100.0))) {
                if (entity instanceof ColossalTitanEntity titan
                        && titan.method_5667().equals(uuid)) {
                    cachedParent = titan;
                    return titan;
                }
            }
        }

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
     * Zero limits; the facing comes from the parent in method_5773 instead.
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

        // Decrease nape hit cooldowns
        if (!method_37908().method_8608() && !napeHitCooldownMap.isEmpty()) {
            // An explicit iterator lets expired entries be removed during the loop, while setValue
            // updates the rest in place. A value of 20 set by a hit drops to 19 on the next tick
            // and is removed on the 20th tick after the hit; after that the attacker can cut
            // again. The countdown runs before the parent check, so it also runs while the parent
            // is missing.
            Iterator<Map.Entry<UUID, Integer>> it = napeHitCooldownMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Integer> entry = it.next();
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    it.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }

        ColossalTitanEntity parent = getParentTitan();
        if (parent == null) {
            // Parent doesn't exist, remove this entity after a short grace period
            if (!method_37908().method_8608() && field_6012 > 20) {
                method_31472();
            }
            return;
        }

        // Position nape at BACK of parent (not front) at where the nape would be
        float yawRad = (float) Math.toRadians(parent.field_6283);
        // Back vector (sin θ, -cos θ) is the negation of the eye's forward vector. At yaw 0 the
        // nape sits 6 blocks toward -Z; at yaw 90 it sits 6 blocks toward +X.
        double offsetX = Math.sin(yawRad) * NAPE_OFFSET_BACK;
        double offsetZ = -Math.cos(yawRad) * NAPE_OFFSET_BACK;
        method_5814(
            parent.method_23317() + offsetX,
            parent.method_23318() + NAPE_HEIGHT_OFFSET,
            parent.method_23321() + offsetZ
        );

        // Sync rotation with the parent
        super.method_36456(parent.field_6283);
        // The previous-rotation fields take the parent's previous body yaw so interpolation
        // follows the turn. Pitch is held at 0.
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
    // Blade hits deal 25 damage to the parent; thunder spear and sphere explosions deal 50
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only the server decides damage; on the client every hit returns false.
        if (method_37908().method_8608()) {
            return false;
        }

        // Immune to fire damage
        if (source.method_48789(class_8103.field_42246)) {
            return false;
        }

        // Immune to explosions except from thunder spears or sphere entities
        if (source.method_48789(class_8103.field_42249)) {
            // The empty branch lets these explosions fall through to the two explosion handlers
            // below.
            if (source.method_5526() instanceof ThunderSpearEntity || DannysAot.isSphereEntity(source.method_5526())) {
                // Allow explosion damage from thunder spear or sphere entity
            } else {
                return false;
            }
        }

        // Thunder spear explosions hit the nape hard
        if (source.method_48789(class_8103.field_42249) && source.method_5526() instanceof ThunderSpearEntity) {
            // Thunder spear explosions bypass the per-attacker cooldown, the shifter and rider
            // checks and the blade test. Only a transforming parent blocks them.
            ColossalTitanEntity parent = getParentTitan();
            if (parent != null) {
                // IMMUNE during transformation
                if (parent.isTransforming()) {
                    return false;
                }

                // Spawn blood particles at hit location
                if (method_37908() instanceof class_3218 serverLevel) {
                    // A burst of 40 block particles spread 0.4, 0.5 and 0.4 around a point 0.25
                    // above the nape, at speed 0.1. It is sent in addition to the blood payload
                    // sent to tracking players.
                    class_2388 bloodParticle = new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564());
                    serverLevel.method_14199(bloodParticle,
                        method_23317(), method_23318() + 0.25, method_23321(),
                        40, 0.4, 0.5, 0.4, 0.1);
                    EffectPayload bloodPayload = new EffectPayload("blood", method_23317(), method_23318(), method_23321(), 1.0f);
                    for (class_3222 player : PlayerLookup.tracking(serverLevel,
                            new class_2338((int) method_23317(), (int) method_23318(), (int) method_23321()))) {
                        ServerPlayNetworking.send(player, bloodPayload);
                    }
                }
                parent.hurtFromNape(source, THUNDER_SPEAR_NAPE_DAMAGE);
                return true;
            }
            // Without a parent the explosion is refused rather than passed to the later checks.
            return false;
        }

        // Explosions from sphere entities hit the nape as well
        if (source.method_48789(class_8103.field_42249) && DannysAot.isSphereEntity(source.method_5526())) {
            // Unlike the spear branch, sphere explosions skip the transformation check and the
            // particle effects, but deal the same 50.
            ColossalTitanEntity parent = getParentTitan();
            if (parent != null) {
                parent.hurtFromNape(source, THUNDER_SPEAR_NAPE_DAMAGE);
                return true;
            }
            return false;
        }

        // Living attackers
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 livingAttacker) {
            UUID attackerUUID = livingAttacker.method_5667();

            // Check nape-specific cooldown to prevent spam
            if (napeHitCooldownMap.containsKey(attackerUUID)) {
                return false;
            }

            // Check for shifter immunity on parent
            ColossalTitanEntity parent = getParentTitan();
            // The hit is refused while the parent is transforming. It is also refused from the
            // parent's shifter, from the parent's passengers, from an attacker riding the parent,
            // and from the entity returned by parent.method_5642.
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

            // Titan attackers cannot cut the nape
            if (attacker instanceof AttackTitanEntity || attacker instanceof ArmoredTitanEntity
                    || attacker instanceof ColossalTitanEntity) {
                // These titan types are refused whether or not they are related to this nape's
                // parent.
                return false;
            }

            // Check if attacker holds a loaded blade
            class_1799 mainHandItem = livingAttacker.method_6047();
            // A BladeItem counts as loaded when getBladeState is anything but EMPTY. method_5679
            // repeats the same test.
            boolean isUsingBlade = (mainHandItem.method_7909() instanceof BladeItem)
                && BladeItem.getBladeState(mainHandItem) != BladeItem.BladeState.EMPTY;

            // A cut needs both a loaded blade and a resolved parent. If either is missing, the
            // else branch runs and a player is shown the blade hint.
            if (isUsingBlade && parent != null) {
                // Blade hit - play random slash sound with volume 8.0
                class_3414[] slashSounds = {ModSounds.SLASH1, ModSounds.SLASH2, ModSounds.SLASH3};
                // nextInt(3) picks one of the three slash sounds, and the pitch falls between 0.9
                // and just under 1.0.
                class_3414 slash = slashSounds[field_5974.method_43048(3)];
                float pitch = 0.9f + field_5974.method_43057() * 0.1f;
                // The null player argument plays the sound for everyone nearby, the attacker
                // included. Volume 8.0 widens how far it carries.
                method_37908().method_43128(null,
                    method_23317(), method_23318(), method_23321(),
                    slash, class_3419.field_15248, 8.0f, pitch);

                // Spawn blood particles at hit location
                if (method_37908() instanceof class_3218 serverLevel) {
                    EffectPayload bloodPayload = new EffectPayload("blood", method_23317(), method_23318(), method_23321(), 1.0f);
                    for (class_3222 player : PlayerLookup.tracking(serverLevel,
                            new class_2338((int) method_23317(), (int) method_23318(), (int) method_23321()))) {
                        ServerPlayNetworking.send(player, bloodPayload);
                    }
                }
                parent.hurtFromNape(source, NAPE_DAMAGE);
                // The cooldown starts only after a successful cut, so refused hits never start
                // one.
                napeHitCooldownMap.put(attackerUUID, NAPE_HIT_COOLDOWN);
                if (livingAttacker instanceof class_1657 player) {
                    player.method_7353(class_2561.method_43470("Critical hit! Colossal Titan's nape damaged!"), true);
                }
                return true;
            } else {
                // Non-blade damage - not damageable
                if (livingAttacker instanceof class_1657 player) {
                    player.method_7353(class_2561.method_43470("Use a blade to cut the nape!"), true);
                }
                return false;
            }
        }

        // Other damage sources are not damageable
        return false;
    }

    // Invulnerable unless hit by a loaded blade or an allowed explosion
    @Override
    public boolean method_5679(class_1282 source) {
        // Let thunder spear and sphere explosions through
        if (source.method_48789(class_8103.field_42249) && (source.method_5526() instanceof ThunderSpearEntity || DannysAot.isSphereEntity(source.method_5526()))) {
            // Thunder spear and sphere explosions pass here no matter who caused them.
            return false;
        }

        // A living attacker makes the nape invulnerable unless it holds a loaded blade. For
        // example, a bare hand or an EMPTY BladeItem returns true.
        if (source.method_5529() instanceof class_1309 attacker) {
            class_1799 mainHandItem = attacker.method_6047();
            boolean hasLoadedBlade = (mainHandItem.method_7909() instanceof BladeItem)
                && BladeItem.getBladeState(mainHandItem) != BladeItem.BladeState.EMPTY;

            // Invulnerable if no loaded blade
            return !hasLoadedBlade;
        }
        // Every other source without a living attacker is blocked.
        return true;
    }

    // Override addAdditionalSaveData
    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        Optional<UUID> parentUUID = field_6011.method_12789(DATA_PARENT_UUID);
        // The key is written only when a parent UUID exists.
        if (parentUUID.isPresent()) {
            tag.method_25927("ParentTitan", parentUUID.get());
        }
    }

    // Override readAdditionalSaveData
    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing key leaves the empty default, and method_5773 then discards the nape after its
        // grace period.
        if (tag.method_25928("ParentTitan")) {
            field_6011.method_12778(DATA_PARENT_UUID, Optional.of(tag.method_25926("ParentTitan")));
        }
    }

    /**
     * With the empty method_6087 and method_30948 returning false, the nape neither pushes nor is
     * pushed, so it holds the position method_5773 sets.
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
            // Its own parent titan is never collided with. Any other entity uses the default rule.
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
