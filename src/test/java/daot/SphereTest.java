/*
 * Runs the three sphere abilities bound to Z, X and C (blue, red and purple) end to end. The tests
 * check how each sphere moves, which blocks it breaks, what it does to a mob and to the caster,
 * how it is drawn, and whether a saved copy goes on. Draws are told apart by their first vertex
 * colour through Game.drawn, and class_286.UNTESTED, which frame() refills, holds the draws made
 * without the depth test. Broken terrain is measured by counting stone in inclusive boxes. An
 * empty world.method_17984() after a sphere ends is how the tests check that its forced chunks
 * were released.
 */
package daot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_286;
import net.minecraft.class_304;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SphereTest {
    /** Stone floor two blocks thick on a bedrock layer, under a player at (0.5, 64, 0.5) looking along +Z. */
    private static Game floor() throws Exception {
        Game game = new Game();
        // 49 × 49 columns, with bedrock at y 61 and stone at y 62–63, so a whole floor holds 4802
        // stone.
        game.fill(class_2246.field_9987, -24, 61, -24, 24, 61, 24);
        game.fill(class_2246.field_10340, -24, 62, -24, 24, 63, 24);
        return game;
    }

    @Test
    void blueOrbitsTearsTerrainPullsAMobAndIsDrawnAndTintedUntilItDespawns() throws Exception {
        Game game = floor();
        // About 16.3 blocks out horizontally, close to the orbit radius of 17 checked below.
        AttackTitanEntity mob = game.spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, game.world), 12.0, 64.0, 12.0);

        class_304.method_1420(GLFW.GLFW_KEY_Z);
        game.tick(30);

        BlueSphereEntity blue = game.server(BlueSphereEntity.class).get(0);
        // Exactly 17 blocks across the ground from the player's spot, and 2 below method_23320().
        assertEquals(17.0, Math.hypot(blue.method_23317() - 0.5, blue.method_23321() - 0.5), 1e-6);
        assertEquals(game.player.method_23320() - 2.0, blue.method_23318(), 1e-6);
        assertFalse(game.world.method_17984().isEmpty());
        // Every class_1540 carries stone's default state, so the torn pieces come only from the
        // stone layers, never the bedrock.
        assertTrue(game.server(class_1540.class).stream().allMatch(b -> b.method_6962() == class_2246.field_10340.method_9564()));
        assertFalse(game.server(class_1540.class).isEmpty());
        assertTrue(mob.method_6032() < mob.method_6063());
        assertTrue(mob.method_18798().method_1022(class_243.field_1353) > 0.0);

        List<class_9801> frame = game.frame();
        // The 0x2850FF shell is one draw of 2048 vertex positions.
        assertEquals(2048, Game.drawn(frame, 0x2850FF).get(0).positions().size());
        // The core lies inside the opaque shell: only drawn without the depth test does it show.
        assertEquals(1, Game.drawn(class_286.UNTESTED, 0x96C8FF).size());
        assertTrue(Game.drawn(class_286.UNTESTED, 0x2850FF).isEmpty());
        // Alpha is the top byte (>>> 24). The next frame's 0x0000C8 draw has a higher alpha, so
        // this draw grows stronger from frame to frame.
        int alpha = Game.drawn(frame, 0x0000C8).get(0).colors().get(0) >>> 24;
        assertTrue(Game.drawn(game.frame(), 0x0000C8).get(0).colors().get(0) >>> 24 > alpha);

        // 150 ticks after the press, the sphere is gone on the server and its forced chunks are
        // released.
        game.tick(120);
        assertTrue(game.server(BlueSphereEntity.class).isEmpty());
        assertTrue(game.world.method_17984().isEmpty());
        // Fewer than 4802 stone shows that some was torn out, while all 2401 bedrock blocks stay.
        assertTrue(game.count(class_2246.field_10340, -24, 62, -24, 24, 63, 24) < 49 * 49 * 2);
        assertEquals(49 * 49, game.count(class_2246.field_9987, -24, 61, -24, 24, 61, 24));
        assertTrue(game.client(BlueSphereEntity.class).isEmpty());
        // Frames are drawn with no ticks in between, so the 0x0000C8 draw changes per frame; after
        // these 20, none is drawn.
        for (int i = 0; i < 20; i++) game.frame();
        assertTrue(Game.drawn(game.frame(), 0x0000C8).isEmpty());
    }

    @Test
    void redTravelsAlongTheLookCarvingPushingAndDamagingThenEndsAt150Blocks() throws Exception {
        Game game = floor();
        AttackTitanEntity mob = game.spawn(new AttackTitanEntity(DannysAot.ATTACK_TITAN, game.world), 10.5, 64.0, 0.5);
        // Yaw -90 points the look along +X, which is where the red sphere's position is checked.
        game.player.method_36456(-90.0F);

        class_304.method_1420(GLFW.GLFW_KEY_X);
        game.tick(15);

        // Spawned at the eyes in the first tick's client half, it has moved 14 blocks along +X since.
        RedSphereEntity red = game.server(RedSphereEntity.class).get(0);
        assertEquals(0.0, red.method_19538().method_1022(new class_243(14.5, game.player.method_23320(), 0.5)), 1e-6);
        // Exactly 8 below method_6063 after these ticks.
        assertEquals(mob.method_6063() - 8.0F, mob.method_6032());
        assertTrue(mob.method_18798().method_1022(class_243.field_1353) > 1.0);
        // The caster is untouched: full method_6032 and zero velocity.
        assertEquals(game.player.method_6063(), game.player.method_6032());
        assertEquals(class_243.field_1353, game.player.method_18798());
        // The box x 8..12, y 62..63, z -1..1 starts with 5 × 2 × 3 = 30 stone; fewer than that
        // means the path was carved.
        assertTrue(game.count(class_2246.field_10340, 8, 62, -1, 12, 63, 1) < 5 * 2 * 3);
        List<class_9801> frame = game.frame();
        assertEquals(1, Game.drawn(frame, 0xFF2814).size());
        assertEquals(1, Game.drawn(frame, 0xFFC896).size());
        // As with blue, the core also appears in the untested pass and the shell does not.
        assertEquals(1, Game.drawn(class_286.UNTESTED, 0xFFC896).size());
        assertTrue(Game.drawn(class_286.UNTESTED, 0xFF2814).isEmpty());

        // 15 + 136 = 151 ticks after the press: the sphere stops at x 150.5, 150 blocks from where
        // it started, and is removed.
        game.tick(136);
        assertEquals(150.5, red.method_23317(), 1e-6);
        assertTrue(red.method_31481());
        assertTrue(game.world.method_17984().isEmpty());
    }

    @Test
    void purpleDrawsTwoMergingHalvesThenOnePurpleSphereThatTravels() throws Exception {
        Game game = floor();

        class_304.method_1420(GLFW.GLFW_KEY_C);
        // After 10 ticks it is still merging: red and blue halves are drawn, no purple draw
        // appears, and the sphere has not left z 0.5.
        game.tick(10);

        PurpleSphereEntity purple = game.server(PurpleSphereEntity.class).get(0);
        List<class_9801> merging = game.frame();
        assertEquals(1, Game.drawn(merging, 0xFF2814).size());
        assertEquals(1, Game.drawn(merging, 0x2850FF).size());
        assertTrue(Game.drawn(merging, 0xA028C8).isEmpty());
        assertEquals(0.5, purple.method_23321(), 1e-6);

        game.tick(40);
        List<class_9801> merged = game.frame();
        assertEquals(1, Game.drawn(merged, 0xA028C8).size());
        // The light core 0xDC96FF is drawn without the depth test, and the purple shell is drawn
        // only with it.
        assertEquals(1, Game.drawn(class_286.UNTESTED, 0xDC96FF).size());
        assertTrue(Game.drawn(class_286.UNTESTED, 0xA028C8).isEmpty());
        assertTrue(Game.drawn(merged, 0xFF2814).isEmpty());
        // 49 server ticks since it spawned: 40 merging, then 9 blocks along the look.
        assertEquals(9.5, purple.method_23321(), 1e-6);
        assertTrue(game.count(class_2246.field_10340, -24, 62, -24, 24, 63, 24) < 49 * 49 * 2);
    }

    @Test
    void spheresBreakOnlySolidBreakableBlocksAndNothingWithTitanGriefingOff() throws Exception {
        // Walls across the default +Z look: stone at z 20–23, bedrock at z 24–25 and field_10382
        // at z 26–27, each 5 wide and 3 high.
        Game game = new Game();
        game.fill(class_2246.field_10340, -2, 64, 20, 2, 66, 23);
        game.fill(class_2246.field_9987, -2, 64, 24, 2, 66, 25);
        game.fill(class_2246.field_10382, -2, 64, 26, 2, 66, 27);
        // With TITAN_GRIEFING off, a red sphere given 40 ticks leaves all 60 stone blocks.
        game.world.method_8450().method_20746(DannysAot.TITAN_GRIEFING).method_20758(false, game.server);

        class_304.method_1420(GLFW.GLFW_KEY_X);
        game.tick(40);
        assertEquals(5 * 3 * 4, game.count(class_2246.field_10340, -2, 64, 20, 2, 66, 23));

        // With the rule on, a second red sphere clears all the stone but leaves the 30 bedrock
        // blocks and the 30 field_10382 blocks.
        game.world.method_8450().method_20746(DannysAot.TITAN_GRIEFING).method_20758(true, game.server);
        class_304.method_1420(GLFW.GLFW_KEY_X);
        game.tick(40);
        assertEquals(0, game.count(class_2246.field_10340, -2, 64, 20, 2, 66, 23));
        assertEquals(5 * 3 * 2, game.count(class_2246.field_9987, -2, 64, 24, 2, 66, 25));
        assertEquals(5 * 3 * 2, game.count(class_2246.field_10382, -2, 64, 26, 2, 66, 27));
    }

    /** Saves the sphere in a tag and unloads it, as a stopping game does, then spawns a copy loaded from that tag. */
    private static <T extends class_1297> T reload(Game game, T sphere, T copy, BiConsumer<T, class_2487> save, BiConsumer<T, class_2487> load) {
        class_2487 tag = new class_2487();
        save.accept(sphere, tag);
        // The original is removed before the copy spawns at its position, so the two never share
        // the world.
        sphere.method_31745(class_1297.class_5529.field_27000);
        game.spawn(copy, sphere.method_23317(), sphere.method_23318(), sphere.method_23321());
        // The tag is read after the spawn, so its values are the last applied to the copy.
        load.accept(copy, tag);
        return copy;
    }

    @Test
    void spheresSavedAndLoadedMidFlightGoOnAndReleaseEveryChunkTheyForced() throws Exception {
        Game game = new Game();

        class_304.method_1420(GLFW.GLFW_KEY_Z);
        game.tick(30);
        BlueSphereEntity blue = reload(game, game.server(BlueSphereEntity.class).get(0), new BlueSphereEntity(DannysAot.BLUE_SPHERE, game.world),
                BlueSphereEntity::method_5652, BlueSphereEntity::method_5749);
        game.tick(1);
        // Loaded without its owner, it ends at once.
        assertTrue(blue.method_31481());
        assertTrue(game.world.method_17984().isEmpty());

        class_304.method_1420(GLFW.GLFW_KEY_X);
        game.tick(40);
        RedSphereEntity red = reload(game, game.server(RedSphereEntity.class).get(0), new RedSphereEntity(DannysAot.RED_SPHERE, game.world),
                RedSphereEntity::method_5652, RedSphereEntity::method_5749);
        // 40 + 111 = 151 ticks, the same as the red test without a reload, and it still ends at
        // 150.5, so the reload loses no progress.
        game.tick(111);
        assertEquals(150.5, red.method_23321(), 1e-6);
        assertTrue(red.method_31481());
        assertTrue(game.world.method_17984().isEmpty());

        class_304.method_1420(GLFW.GLFW_KEY_C);
        game.tick(60);
        PurpleSphereEntity purple = reload(game, game.server(PurpleSphereEntity.class).get(0), new PurpleSphereEntity(DannysAot.PURPLE_SPHERE, game.world),
                PurpleSphereEntity::method_5652, PurpleSphereEntity::method_5749);
        // 60 + 281 = 341 ticks. Less the first tick and the 40 merging ticks, that leaves 300
        // blocks of travel, ending at z 300.5.
        game.tick(281);
        assertEquals(300.5, purple.method_23321(), 1e-6);
        assertTrue(purple.method_31481());
        assertTrue(game.world.method_17984().isEmpty());
    }
}
