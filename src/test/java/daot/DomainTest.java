/*
 * Presses V to toggle the domain and checks three states. After a tick, it is registered under the
 * player's id at the player's position with DOMAIN_RADIUS. Inside it, a frame draws a black sphere
 * plus a 0x000032 tint, and class_2583.field_24360 reports method_10987 true. Outside it, only the
 * sphere is drawn; after a second press, everything is cleared.
 */
package daot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.class_9801;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DomainTest {
    @Test
    void keyTogglesADomainThatIsDrawnTintedAndScramblesTextInside() throws Exception {
        Game game = new Game();

        class_304.method_1420(GLFW.GLFW_KEY_V);
        game.tick(1);

        DomainSphereRenderer.DomainData domain = DomainSphereRenderer.getActiveDomains().get(game.player.method_5628());
        assertEquals(0.0, domain.center().method_1022(game.player.method_19538()), 1e-6);
        assertEquals(DannysAot.DOMAIN_RADIUS, domain.radius());
        List<class_9801> inside = game.frame();
        // The first black draw holds 24 × 48 × 4 = 4608 vertex positions.
        assertEquals(24 * 48 * 4, Game.drawn(inside, 0x000000).get(0).positions().size());
        assertEquals(1, Game.drawn(inside, 0x000032).size());
        assertTrue(class_2583.field_24360.method_10987());

        // Moved to z 30, 29.5 blocks from the centre, where the checks expect the player to be
        // outside.
        game.player.method_5814(0.5, 64.0, 30.0);
        game.tick(1);
        List<class_9801> outside = game.frame();
        assertEquals(1, Game.drawn(outside, 0x000000).size());
        assertTrue(Game.drawn(outside, 0x000032).isEmpty());
        assertFalse(class_2583.field_24360.method_10987());

        class_304.method_1420(GLFW.GLFW_KEY_V);
        game.tick(1);
        // Brought back to the centre after the second press, so the empty map and the missing
        // draws show that the domain was removed, not just left behind.
        game.player.method_5814(0.5, 64.0, 0.5);
        game.tick(1);
        assertTrue(DomainSphereRenderer.getActiveDomains().isEmpty());
        List<class_9801> cleared = game.frame();
        assertTrue(Game.drawn(cleared, 0x000000).isEmpty());
        assertTrue(Game.drawn(cleared, 0x000032).isEmpty());
        assertFalse(class_2583.field_24360.method_10987());
    }
}
