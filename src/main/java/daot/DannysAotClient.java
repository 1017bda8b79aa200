package daot;

import daot.network.BlueAbilityPayload;
import daot.network.DannyModeSyncPayload;
import daot.network.DomainExpansionPayload;
import daot.network.DomainExpansionSyncPayload;
import daot.network.EffectPayload;
import daot.network.PurpleAbilityPayload;
import daot.network.RedAbilityPayload;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_6344;
import net.minecraft.class_638;
import net.minecraft.class_8710;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's client entrypoint: renderers, HUD tints, the ability keys and the client receivers.
 */
@Environment(EnvType.CLIENT)
public class DannysAotClient implements ClientModInitializer {
    /** Below this freeze factor the local player is frozen and cannot attack. */
    private static final double FROZEN_FACTOR = 0.2;

    private static final Map<class_304, Supplier<class_8710>> ABILITY_KEYS = new LinkedHashMap<>();

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(DannysAot.BLUE_SPHERE, BlueSphereEntityRenderer::new);
        EntityRendererRegistry.register(DannysAot.RED_SPHERE, RedSphereEntityRenderer::new);
        EntityRendererRegistry.register(DannysAot.PURPLE_SPHERE, PurpleSphereEntityRenderer::new);
        // No art: the titans and the spear draw nothing, and the eye and nape hitboxes are invisible.
        EntityRendererRegistry.register(DannysAot.COLOSSAL_TITAN, class_6344::new);
        EntityRendererRegistry.register(DannysAot.COLOSSAL_TITAN_EYE, class_6344::new);
        EntityRendererRegistry.register(DannysAot.COLOSSAL_TITAN_NAPE, class_6344::new);
        EntityRendererRegistry.register(DannysAot.ATTACK_TITAN, class_6344::new);
        EntityRendererRegistry.register(DannysAot.ARMORED_TITAN, class_6344::new);
        EntityRendererRegistry.register(DannysAot.THUNDER_SPEAR, class_6344::new);

        BlueTintOverlayHUD.register();
        RedTintOverlayHUD.register();
        PurpleTintOverlayHUD.register();
        DomainSphereRenderer.register();
        DomainBlueOverlayHUD.register();

        bindAbility("blue", GLFW.GLFW_KEY_Z, BlueAbilityPayload::new);
        bindAbility("red", GLFW.GLFW_KEY_X, RedAbilityPayload::new);
        bindAbility("purple", GLFW.GLFW_KEY_C, PurpleAbilityPayload::new);
        bindAbility("domain_expansion", GLFW.GLFW_KEY_V, DomainExpansionPayload::new);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ABILITY_KEYS.forEach((key, payload) -> {
                while (key.method_1436()) {
                    ClientPlayNetworking.send(payload.get());
                }
            });
            DannysAot.animLocalPlayerFrozenVignette = client.field_1724 != null
                    && DannysAot.getAnimFreezeFactor(client.field_1724) < FROZEN_FACTOR;
        });

        ClientPlayNetworking.registerGlobalReceiver(DomainExpansionSyncPayload.TYPE, (payload, context) -> {
            if (payload.enabled()) {
                DomainSphereRenderer.setDomain(payload.entityId(),
                        new class_243(payload.centerX(), payload.centerY(), payload.centerZ()), payload.radius());
            } else {
                DomainSphereRenderer.clearDomain(payload.entityId());
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(DannyModeSyncPayload.TYPE, (payload, context) -> {
            if (payload.enabled()) {
                DannysAot.animDannyModeEntityId = payload.entityId();
            } else if (DannysAot.animDannyModeEntityId == payload.entityId()) {
                DannysAot.animDannyModeEntityId = -1;
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(EffectPayload.TYPE, (payload, context) -> {
            if (payload.effect().equals("blood")) {
                spawnBlood(context.client().field_1687, payload);
            }
        });
    }

    private static void bindAbility(String name, int key, Supplier<class_8710> payload) {
        ABILITY_KEYS.put(KeyBindingHelper.registerKeyBinding(
                new class_304("key." + DannysAot.MOD_ID + "." + name, key, "category." + DannysAot.MOD_ID)), payload);
    }

    /** Redstone-red block particles scattered around the point, 20 per unit of scale. */
    private static void spawnBlood(class_638 world, EffectPayload payload) {
        class_2388 blood = new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564());
        int count = Math.round(20 * payload.scale());
        for (int i = 0; i < count; i++) {
            world.method_8406(blood,
                    payload.x() + (world.field_9229.method_43057() - 0.5) * payload.scale(),
                    payload.y() + (world.field_9229.method_43057() - 0.5) * payload.scale(),
                    payload.z() + (world.field_9229.method_43057() - 0.5) * payload.scale(),
                    0.0, 0.0, 0.0);
        }
    }
}
