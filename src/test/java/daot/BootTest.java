package daot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.mixin.FallingBlockEntityAccessor;
import daot.network.BlueAbilityPayload;
import daot.network.DannyModeSyncPayload;
import daot.network.DomainExpansionPayload;
import daot.network.DomainExpansionSyncPayload;
import daot.network.EffectPayload;
import daot.network.PurpleAbilityPayload;
import daot.network.RedAbilityPayload;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.launch.MixinAgent;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1540;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void loaderBootsBothEntrypointsWithEveryMixinWovenAndTheRegistrations() throws Exception {
        Game game = new Game();

        assertEquals(List.of("daot.DannysAot", "daot.DannysAotClient"), KnotClient.ENTRYPOINTS);
        assertEquals(List.of("daot.mixins.json"), MixinAgent.CONFIGS);
        assertTrue(MixinAgent.FAILURES.isEmpty());
        assertTrue(FallingBlockEntityAccessor.class.isAssignableFrom(class_1540.class));

        assertSame(DannysAot.BLADE, class_7923.field_41178.method_10223(id("blade")));
        for (String name : List.of("blue_sphere", "red_sphere", "purple_sphere", "thunder_spear", "colossal_titan",
                "colossal_titan_eye", "colossal_titan_nape", "attack_titan", "armored_titan")) {
            assertNotNull(class_7923.field_41177.method_10223(id(name)), name);
        }
        assertSame(ModSounds.SLASH1, class_7923.field_41172.method_10223(id("slash1")));
        assertEquals(Set.of(BlueAbilityPayload.TYPE, RedAbilityPayload.TYPE, PurpleAbilityPayload.TYPE, DomainExpansionPayload.TYPE),
                PayloadTypeRegistry.playC2S().types());
        assertEquals(Set.of(DomainExpansionSyncPayload.TYPE, DannyModeSyncPayload.TYPE, EffectPayload.TYPE),
                PayloadTypeRegistry.playS2C().types());
        assertEquals(Set.of("key.dannys-aot.blue", "key.dannys-aot.red", "key.dannys-aot.purple", "key.dannys-aot.domain_expansion"),
                class_304.field_1657.keySet());
        assertTrue(game.server.method_3734().method_9235().getCommands().containsKey("dannymode"));
        assertTrue(DannysAot.isTitanGriefingEnabled(game.world));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655(DannysAot.MOD_ID, path);
    }
}
