/*
 * Runs /dannymode end to end with a second joined player as Danny and game.player as the observer.
 * The first test turns the mode on, checks each effect, then turns it off and checks that each
 * effect is undone. The client effects are the mouse turn, the view bob and the item bob; the
 * server effects are the freeze modifier and which hits land. The second test checks each attack
 * rule on its own. Both tests read and write DannysAot's static anim fields, so each check reads
 * them right after the command or tick that set them.
 */
package daot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5134;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class DannyModeTest {
    /**
     * Key of the modifier on game.player's field_23721 attribute. The tests look it up, add it and
     * remove it by this id.
     */
    private static final class_2960 FREEZE_DAMAGE = class_2960.method_60655("dannys-aot", "freeze_damage");

    /**
     * Runs the command with the player's own source, so the toggle belongs to that player and the
     * reply ends up in that player's messages list.
     */
    private static void dannyMode(Game game, class_3222 player) {
        game.server.method_3734().method_44252(player.method_5671(), "/dannymode");
    }

    /**
     * Kept across calls so that every measurement starts where the last one left the cursor and
     * moves it by the same 100.
     */
    private double cursorX = 0.0;

    /** How far the camera turns when the cursor moves 100 to the right. */
    private float yawAfterMouseMove(Game game) {
        float before = game.client.field_1724.method_36454();
        cursorX += 100.0;
        game.client.field_1729.method_1601(0L, cursorX, 0.0);
        // The turn is applied only here, after the new cursor position is reported, so the yaw
        // difference covers exactly this one move.
        game.client.field_1729.method_1606(0.0);
        return game.client.field_1724.method_36454() - before;
    }

    /**
     * Forces fixed walk values on the local player and renders the bob into a fresh matrix stack.
     * It returns m31, the matrix's vertical translation, so a halved bob shows up as a halved
     * number.
     */
    private static float viewBobDrop(Game game) {
        class_746 local = game.client.field_1724;
        local.field_5973 = 0.25F;
        local.field_6039 = 0.25F;
        local.field_7505 = 1.0F;
        local.field_7483 = 1.0F;
        class_4587 matrices = new class_4587();
        game.client.field_1773.method_3186(matrices, 1.0F);
        // Only these two are put back to zero, so the forced values do not carry into later ticks
        // and frames of the test.
        local.field_7505 = 0.0F;
        local.field_7483 = 0.0F;
        return matrices.method_23760().method_23761().m31();
    }

    @Test
    void dannyModeSlowsEverythingNearItsPlayerUntilTypedAgain() throws Exception {
        Game game = new Game();
        // Danny is the joined player. game.player is the observer, and the checks read its view,
        // its modifier and its hits.
        class_3222 danny = KnotClient.join();
        // Danny stands at x 0.5 and the observer 5 blocks away. Later the observer moves to 1
        // block, 4 blocks and half a block from Danny.
        danny.method_5814(0.5, 64.0, 0.5);
        game.player.method_5814(5.5, 64.0, 0.5);
        // The item is 5 blocks from Danny and the mob 2 blocks from Danny.
        class_1542 item = game.spawn(new class_1542(class_1299.field_6052, game.world), 0.5, 64.0, 5.5);
        AttackTitanEntity mob = game.spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, game.world), 2.5, 64.0, 0.5);
        game.tick(1);
        // Baselines taken with the mode off. With the mode on, the checks expect exactly half of
        // each; once it is off again, the full turn returns.
        float freeTurn = yawAfterMouseMove(game);
        float freeBob = viewBobDrop(game);

        dannyMode(game, danny);
        game.tick(1);

        assertEquals("Danny Mode enabled", danny.messages.get(danny.messages.size() - 1).getString());
        // The anim state holds the entity id that is in Danny Mode, and -1 when none is, as
        // checked after the second toggle.
        assertEquals(danny.method_5628(), DannysAot.animDannyModeEntityId);
        assertEquals(freeTurn * 0.5F, yawAfterMouseMove(game), 1e-4);
        assertEquals(freeBob * 0.5F, viewBobDrop(game), 1e-4);
        // This value is 12 with the mode on and 6 after it is turned off.
        assertEquals(12, game.client.field_1724.method_6028());
        class_1542 shown = game.client(class_1542.class).get(0);
        // At delta 0 the item's method_27314 is field_6012 / 20 scaled by 0.5. For example,
        // field_6012 = 40 gives 1.0 instead of 2.0.
        assertEquals(shown.field_6012 / 20.0F * 0.5F, shown.method_27314(0.0F), 1e-6);
        // Expected bob at frame time. For example, field_6012 = 9 gives sin(1.0) ≈ 0.841, and
        // 0.841 * 0.5 * 0.1 + 0.1 ≈ 0.142.
        float bob = (float) Math.sin((shown.field_6012 + 1.0F) / 10.0F) * 0.5F * 0.1F + 0.1F;
        // Lowest y among the vertices of the first white (0xFFFFFF) draw in a fresh frame, taken
        // as the bottom of the item's quad.
        float quadBottom = Game.drawn(game.frame(), 0xFFFFFF).get(0).positions().stream().map(v -> v.y).min(Float::compare).get();
        // Vertex y is compared against 64 minus game.player.method_23320() plus the bob.
        assertEquals(64.0 - game.player.method_23320() + bob, quadBottom, 1e-4);

        // One block from Danny, a single tick applies the modifier at -0.9 and sets the vignette
        // flag.
        game.player.method_5814(1.5, 64.0, 0.5);
        game.tick(1);
        assertEquals(-0.9, game.player.method_5996(class_5134.field_23721).method_6199(FREEZE_DAMAGE).comp_2449(), 1e-6);
        assertTrue(DannysAot.animLocalPlayerFrozenVignette);
        game.player.method_7324(mob);
        // At -0.9 the hit leaves the mob's method_6032 equal to method_6063. The second test shows
        // that -0.8 still lets a hit land.
        assertEquals(mob.method_6063(), mob.method_6032());

        game.player.method_5814(4.5, 64.0, 0.5);
        game.tick(1);
        // Four blocks from Danny, the hit does nothing.
        game.player.method_7324(danny);
        assertEquals(danny.method_6063(), danny.method_6032());
        // No tick follows this move, so the hit from half a block away runs with the state the
        // last tick left, and it lands.
        game.player.method_5814(1.0, 64.0, 0.5);
        game.player.method_7324(danny);
        assertTrue(danny.method_6032() < danny.method_6063());

        dannyMode(game, danny);
        game.tick(1);
        assertEquals("Danny Mode disabled", danny.messages.get(danny.messages.size() - 1).getString());
        assertEquals(-1, DannysAot.animDannyModeEntityId);
        assertNull(game.player.method_5996(class_5134.field_23721).method_6199(FREEZE_DAMAGE));
        assertFalse(DannysAot.animLocalPlayerFrozenVignette);
        assertEquals(freeTurn, yawAfterMouseMove(game), 1e-4);
        assertEquals(6, game.client.field_1724.method_6028());
        // With the mode off, the item's value at delta 0 has no 0.5 factor again.
        assertEquals(shown.field_6012 / 20.0F, shown.method_27314(0.0F), 1e-6);
    }

    /**
     * Checks each attack rule alone: the modifier by itself, the client flag by itself, then a
     * close hit on Danny with no tick after the move.
     */
    @Test
    void attackRulesFreezeBelowAFifthThenTheClientFlagThenReachAgainstDannyMode() throws Exception {
        Game game = new Game();
        AttackTitanEntity mob = game.spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, game.world), 2.5, 64.0, 0.5);
        class_1324 attack = game.player.method_5996(class_5134.field_23721);

        // With the modifier at -0.8 the hit lands. With it at -0.9 it does not, matching the
        // "below a fifth" rule in the test name.
        attack.method_55696(new class_1322(FREEZE_DAMAGE, -0.8, class_1322.class_1323.field_6331));
        game.player.method_7324(mob);
        assertTrue(mob.method_6032() < mob.method_6063());
        float health = mob.method_6032();
        attack.method_55696(new class_1322(FREEZE_DAMAGE, -0.9, class_1322.class_1323.field_6331));
        game.player.method_7324(mob);
        assertEquals(health, mob.method_6032());
        // Removed so that the client-flag checks below run without it.
        attack.method_6200(FREEZE_DAMAGE);

        // One-element array so that the anonymous subclass can count calls to method_5643. Its
        // override returns false each time, so the count only shows whether the client's attack
        // reached the target.
        int[] hits = {0};
        // Built in the client world and never spawned, so only the local client player's attack
        // touches it.
        class_1667 target = new class_1667(class_1299.field_6122, game.client.field_1687) {
            @Override
            public boolean method_5643(class_1282 source, float amount) {
                hits[0]++;
                return false;
            }
        };
        // Set directly, with no tick, so this flag alone decides the outcome: set, the attack
        // never reaches method_5643; cleared, the same attack does.
        DannysAot.animLocalPlayerFrozenVignette = true;
        game.client.field_1724.method_7324(target);
        assertEquals(0, hits[0]);
        DannysAot.animLocalPlayerFrozenVignette = false;
        game.client.field_1724.method_7324(target);
        assertEquals(1, hits[0]);

        class_3222 danny = KnotClient.join();
        danny.method_5814(0.5, 64.0, 0.5);
        dannyMode(game, danny);
        // The observer is 0.7 blocks from Danny with no tick since the toggle, and the hit lands.
        game.player.method_5814(1.2, 64.0, 0.5);
        game.player.method_7324(danny);
        assertTrue(danny.method_6032() < danny.method_6063());
        // Toggled again at the end, so the mode is not left on.
        dannyMode(game, danny);
    }
}
