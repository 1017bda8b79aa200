package daot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class ColossalTitanTest {
    /** A titan at (0, 64, 0) facing +Z, past its transformation, with its hitboxes placed. */
    private static ColossalTitanEntity titan(Game game) {
        ColossalTitanEntity titan = game.spawn(DannysAot.COLOSSAL_TITAN.method_5883(game.world), 0.0, 64.0, 0.0);
        game.tick(2);
        titan.field_6012 = 200;
        return titan;
    }

    private static String lastMessage(Game game) {
        return game.player.messages.get(game.player.messages.size() - 1).getString();
    }

    @Test
    void hitsOnTheEyeBlindTheTitanForSixSecondsWhenHardEnough() throws Exception {
        Game game = new Game();
        ColossalTitanEntity titan = titan(game);
        ColossalTitanEyeEntity eye = game.server(ColossalTitanEyeEntity.class).get(0);
        assertEquals(0.0, eye.method_19538().method_1022(new class_243(0.0, 120.0, 8.0)), 1e-6);
        titan.method_5814(10.0, 64.0, 0.0);
        game.tick(1);
        assertEquals(0.0, eye.method_19538().method_1022(new class_243(10.0, 120.0, 8.0)), 1e-6);

        game.player.method_5996(class_5134.field_23721).method_6192(5.0);
        game.player.method_7324(eye);
        assertEquals("You need a stronger weapon to hit the eyes!", lastMessage(game));
        assertFalse(titan.isBlinded());

        game.player.method_5996(class_5134.field_23721).method_6192(6.0);
        game.player.method_7324(eye);
        assertTrue(titan.isBlinded());
        assertTrue(List.of(ModSounds.SLASH1, ModSounds.SLASH2, ModSounds.SLASH3).contains(game.world.sounds.get(game.world.sounds.size() - 1)));
        assertTrue(game.client.field_1687.particles.stream().anyMatch(p -> p instanceof class_2388 blood
                && blood.blockState() == class_2246.field_10002.method_9564()));
        assertFalse(eye.method_5643(game.player.method_48923().method_48802(game.player), 6.0F));

        game.tick(120);
        assertFalse(titan.isBlinded());
        class_1667 arrow = new class_1667(class_1299.field_6122, game.world);
        assertTrue(eye.method_5643(game.world.method_48963().method_48803(arrow, game.player), 1.0F));
        assertTrue(titan.isBlinded());
    }

    @Test
    void onlyALoadedBladeAThunderSpearOrASphereCutsTheNape() throws Exception {
        Game game = new Game();
        ColossalTitanEntity titan = titan(game);
        ColossalTitanNapeEntity nape = game.server(ColossalTitanNapeEntity.class).get(0);
        assertEquals(0.0, nape.method_19538().method_1022(new class_243(0.0, 116.0, -6.0)), 1e-6);
        float health = titan.method_6032();

        game.player.method_6122(class_1268.field_5808, Game.emptyBlade());
        game.player.method_7324(nape);
        assertEquals("Use a blade to cut the nape!", lastMessage(game));
        assertEquals(health, titan.method_6032());

        game.player.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        game.player.method_7324(nape);
        assertEquals(health - 25.0F, titan.method_6032());
        game.player.method_7324(nape);
        assertEquals(health - 25.0F, titan.method_6032());

        ThunderSpearEntity spear = game.spawn(new ThunderSpearEntity(DannysAot.THUNDER_SPEAR, game.world), 0.0, 116.0, -6.0);
        game.tick(20);
        assertTrue(spear.method_31481());
        assertEquals(health - 75.0F, titan.method_6032());

        RedSphereEntity red = game.spawn(new RedSphereEntity(DannysAot.RED_SPHERE, game.world), 0.0, 117.0, -16.0);
        red.setDirection(new class_243(0.0, 0.0, 1.0));
        game.tick(20);
        assertEquals(health - 125.0F, titan.method_6032());
        assertTrue(titan.isBlinded());
    }

    @Test
    void hitboxesRefuseFireOtherExplosionsTheTransformingTitanItsShifterRiderAndOtherTitans() throws Exception {
        Game game = new Game();
        ColossalTitanEntity titan = titan(game);
        ColossalTitanEyeEntity eye = game.server(ColossalTitanEyeEntity.class).get(0);
        ColossalTitanNapeEntity nape = game.server(ColossalTitanNapeEntity.class).get(0);
        game.player.method_6122(class_1268.field_5808, new class_1799(DannysAot.BLADE));
        game.player.method_5996(class_5134.field_23721).method_6192(6.0);
        var sources = game.world.method_48963();

        for (var hitbox : List.of(eye, nape)) {
            assertFalse(hitbox.method_5643(sources.method_48794(), 10.0F));
            assertFalse(hitbox.method_5643(sources.method_48819(null, null), 10.0F));
        }
        assertFalse(nape.method_5643(sources.method_48812(new AttackTitanEntity(DannysAot.ATTACK_TITAN, game.world)), 10.0F));
        assertFalse(nape.method_5643(sources.method_48812(new ArmoredTitanEntity(DannysAot.ARMORED_TITAN, game.world)), 10.0F));

        titan.field_6012 = 0;
        game.player.method_7324(eye);
        game.player.method_7324(nape);
        titan.field_6012 = 200;

        class_2487 shifter = new class_2487();
        shifter.method_25927("Shifter", game.player.method_5667());
        titan.method_5749(shifter);
        game.player.method_7324(eye);
        game.player.method_7324(nape);
        titan.method_5749(new class_2487());

        game.player.method_5804(titan);
        game.player.method_7324(eye);
        game.player.method_7324(nape);

        assertFalse(titan.isBlinded());
        assertEquals(titan.method_6063(), titan.method_6032());
    }
}
