package daot;

import daot.network.BlueAbilityPayload;
import daot.network.DannyModeSyncPayload;
import daot.network.DomainExpansionPayload;
import daot.network.DomainExpansionSyncPayload;
import daot.network.EffectPayload;
import daot.network.PurpleAbilityPayload;
import daot.network.RedAbilityPayload;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * The mod's common entrypoint: its item, entity types and game rule, the payloads and their server
 * receivers, the /dannymode command and the Danny Mode freeze zone.
 */
public class DannysAot implements ModInitializer {
    public static final String MOD_ID = "dannys-aot";

    /** Danny Mode slows everything within this many blocks of its player, more the closer. */
    public static final double FREEZE_RADIUS = 10.0;
    public static final float DOMAIN_RADIUS = 20.0F;
    /** The attack-damage modifier that the freeze zone puts on living entities near a Danny Mode player. */
    public static final class_2960 FREEZE_DAMAGE = class_2960.method_60655(MOD_ID, "freeze_damage");

    public static final class_1928.class_4313<class_1928.class_4310> TITAN_GRIEFING =
            GameRuleRegistry.register("titanGriefing", class_1928.class_5198.field_24100, GameRuleFactory.createBooleanRule(true));

    public static final BladeItem BLADE =
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "blade"), new BladeItem(new class_1792.class_1793()));

    public static final class_1299<BlueSphereEntity> BLUE_SPHERE = entity("blue_sphere", BlueSphereEntity::new, class_1311.field_17715, 1.0F, 1.0F);
    public static final class_1299<RedSphereEntity> RED_SPHERE = entity("red_sphere", RedSphereEntity::new, class_1311.field_17715, 1.0F, 1.0F);
    public static final class_1299<PurpleSphereEntity> PURPLE_SPHERE = entity("purple_sphere", PurpleSphereEntity::new, class_1311.field_17715, 1.0F, 1.0F);
    public static final class_1299<ThunderSpearEntity> THUNDER_SPEAR = entity("thunder_spear", ThunderSpearEntity::new, class_1311.field_17715, 0.5F, 0.5F);
    public static final class_1299<ColossalTitanEntity> COLOSSAL_TITAN = entity("colossal_titan", ColossalTitanEntity::new, class_1311.field_6302, 12.0F, 60.0F);
    public static final class_1299<ColossalTitanEyeEntity> COLOSSAL_TITAN_EYE = entity("colossal_titan_eye", ColossalTitanEyeEntity::new, class_1311.field_17715, 6.0F, 3.0F);
    public static final class_1299<ColossalTitanNapeEntity> COLOSSAL_TITAN_NAPE = entity("colossal_titan_nape", ColossalTitanNapeEntity::new, class_1311.field_17715, 4.0F, 4.0F);
    public static final class_1299<AttackTitanEntity> ATTACK_TITAN = entity("attack_titan", AttackTitanEntity::new, class_1311.field_6302, 4.0F, 15.0F);
    public static final class_1299<ArmoredTitanEntity> ARMORED_TITAN = entity("armored_titan", ArmoredTitanEntity::new, class_1311.field_6302, 4.0F, 15.0F);

    /** Entity id of the player in Danny Mode, as the client was told; -1 when there is none. */
    public static int animDannyModeEntityId = -1;
    /** Whether the local player stands almost frozen in the Danny Mode zone. */
    public static boolean animLocalPlayerFrozenVignette = false;

    private static final Set<UUID> DOMAIN_CASTERS = new HashSet<>();

    @Override
    public void onInitialize() {
        ModSounds.register();
        FabricDefaultAttributeRegistry.register(COLOSSAL_TITAN, ColossalTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(COLOSSAL_TITAN_EYE, ColossalTitanEyeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(COLOSSAL_TITAN_NAPE, ColossalTitanNapeEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ATTACK_TITAN, AttackTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ARMORED_TITAN, ArmoredTitanEntity.createAttributes());

        PayloadTypeRegistry.playC2S().register(BlueAbilityPayload.TYPE, BlueAbilityPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(RedAbilityPayload.TYPE, RedAbilityPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(PurpleAbilityPayload.TYPE, PurpleAbilityPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(DomainExpansionPayload.TYPE, DomainExpansionPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(DomainExpansionSyncPayload.TYPE, DomainExpansionSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(DannyModeSyncPayload.TYPE, DannyModeSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(EffectPayload.TYPE, EffectPayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(BlueAbilityPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            BlueSphereEntity sphere = new BlueSphereEntity(BLUE_SPHERE, player.method_37908());
            sphere.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            sphere.setOwnerAndDirection(player, player.method_36454());
            player.method_37908().method_8649(sphere);
        });
        ServerPlayNetworking.registerGlobalReceiver(RedAbilityPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            RedSphereEntity sphere = atEyes(new RedSphereEntity(RED_SPHERE, player.method_37908()), player);
            sphere.setOwner(player);
            sphere.setDirection(player.method_5720());
            player.method_37908().method_8649(sphere);
        });
        ServerPlayNetworking.registerGlobalReceiver(PurpleAbilityPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            class_243 look = player.method_5720();
            PurpleSphereEntity sphere = atEyes(new PurpleSphereEntity(PURPLE_SPHERE, player.method_37908()), player);
            sphere.setOwner(player);
            sphere.setDirection(look);
            // The horizontal perpendicular of the look: the two halves merge from either side.
            sphere.setPerpDirection(new class_243(-look.field_1350, 0.0, look.field_1352));
            player.method_37908().method_8649(sphere);
        });
        ServerPlayNetworking.registerGlobalReceiver(DomainExpansionPayload.TYPE, (payload, context) -> {
            class_3222 caster = context.player();
            boolean enabled = toggle(DOMAIN_CASTERS, caster.method_5667());
            sendToAll(context.server(), new DomainExpansionSyncPayload(caster.method_5628(), enabled,
                    caster.method_23317(), caster.method_23318(), caster.method_23321(), DOMAIN_RADIUS));
        });

        ModCommands.register();
        ServerTickEvents.END_SERVER_TICK.register(DannysAot::updateFreezeZones);
    }

    public static boolean isTitanGriefingEnabled(class_1937 world) {
        return world.method_8450().method_8355(TITAN_GRIEFING);
    }

    public static boolean isSphereEntity(class_1297 entity) {
        return entity instanceof BlueSphereEntity || entity instanceof RedSphereEntity || entity instanceof PurpleSphereEntity;
    }

    /** Damages the target with an explosion whose source is the sphere and that has no attacker. */
    public static void hurtWithSphereSource(class_1297 sphere, class_1309 target, float amount) {
        target.method_5643(sphere.method_48923().method_48819(sphere, null), amount);
    }

    /**
     * How fast the entity may move, 0 (frozen) to 1 (free), by its distance to the Danny Mode entity
     * in its world. The Danny Mode entity itself stays free.
     */
    public static double getAnimFreezeFactor(class_1297 entity) {
        return freezeFactor(entity, entity.method_37908().method_8469(animDannyModeEntityId));
    }

    private static double freezeFactor(class_1297 entity, class_1297 caster) {
        if (caster == null || caster == entity) return 1.0;
        return Math.min(1.0, entity.method_5739(caster) / FREEZE_RADIUS);
    }

    /**
     * Living entities near a Danny Mode player deal damage times their freeze factor; the modifier
     * goes once they are out of reach or the mode ends.
     */
    private static void updateFreezeZones(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            List<class_3222> casters = world.method_18456().stream().filter(p -> ModCommands.isDannyModeActive(p.method_5667())).toList();
            for (class_1297 entity : world.method_27909()) {
                class_1324 attack = entity instanceof class_1309 living ? living.method_5996(class_5134.field_23721) : null;
                if (attack == null) continue;
                double factor = 1.0;
                for (class_3222 caster : casters) factor = Math.min(factor, freezeFactor(entity, caster));
                if (factor < 1.0) {
                    attack.method_55696(new class_1322(FREEZE_DAMAGE, factor - 1.0, class_1322.class_1323.field_6331));
                } else {
                    attack.method_6200(FREEZE_DAMAGE);
                }
            }
        }
    }

    /** Adds the id to the set, or takes it out when it is there; true when it is in the set now. */
    static boolean toggle(Set<UUID> set, UUID id) {
        boolean enabled = !set.remove(id);
        if (enabled) set.add(id);
        return enabled;
    }

    static void sendToAll(MinecraftServer server, class_8710 payload) {
        for (class_3222 player : PlayerLookup.all(server)) ServerPlayNetworking.send(player, payload);
    }

    private static <T extends class_1297> T atEyes(T entity, class_3222 player) {
        entity.method_5814(player.method_23317(), player.method_23320(), player.method_23321());
        return entity;
    }

    private static <T extends class_1297> class_1299<T> entity(String name, class_1299.class_4049<T> factory, class_1311 group, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(MOD_ID, name),
                class_1299.class_1300.method_5903(factory, group).method_17687(width, height).method_5905(name));
    }
}
