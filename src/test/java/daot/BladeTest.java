package daot;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class BladeTest {
    private static boolean swings(class_746 player, class_1799 stack) {
        player.field_6252 = false;
        player.method_6122(class_1268.field_5808, stack);
        player.method_23667(class_1268.field_5808, false);
        return player.field_6252;
    }

    @Test
    void aLoadedBladeSkipsTheSwingWhileAnEmptyBladeOrAnotherItemSwings() throws Exception {
        class_746 player = new Game().client.field_1724;

        assertFalse(swings(player, new class_1799(DannysAot.BLADE)));
        assertTrue(swings(player, Game.emptyBlade()));
        assertTrue(swings(player, new class_1799(new class_1792(new class_1792.class_1793()))));
    }
}
