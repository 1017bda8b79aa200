/*
 * Boots a game through KnotClient.boot() and keeps its server, overworld, first listed player and
 * client. It places that player at (0.5, 64, 0.5) and ticks once, so every test starts from that
 * spot. It gives tests ticking, capture of one frame's draws, fill and count of blocks over
 * inclusive boxes, spawning, and entity lookups in either the server or the client world.
 */
package daot;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9801;
import net.minecraft.server.MinecraftServer;

/** A new game in the stand-in host, booted as the loader does it, and ways to drive it. */
final class Game {
    final MinecraftServer server;
    final class_3218 world;
    final class_3222 player;
    final class_310 client;

    Game() throws Exception {
        server = KnotClient.boot();
        world = server.method_30002();
        // Always the first player the server lists; players added later with KnotClient.join do
        // not change it.
        player = server.method_3760().method_14571().get(0);
        client = class_310.method_1551();
        player.method_5814(0.5, 64.0, 0.5);
        tick(1);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) KnotClient.tick();
    }

    /** Draws one frame and returns the buffers it drew. */
    List<class_9801> frame() {
        // Both static lists are cleared first, so the result holds only this frame's draws.
        // UNTESTED stays filled for tests to read after the call.
        class_286.DRAWN.clear();
        class_286.UNTESTED.clear();
        client.method_1523(true);
        // Copied because the next frame() clears DRAWN.
        return List.copyOf(class_286.DRAWN);
    }

    /** The draws whose first vertex has this colour, as 0xRRGGBB, whatever its alpha. */
    static List<class_9801> drawn(List<class_9801> draws, int rgb) {
        // Only the first vertex's colour is checked, with its top byte masked off. For example,
        // 0x800000C8 & 0xFFFFFF gives 0x0000C8.
        return draws.stream().filter(draw -> (draw.colors().get(0) & 0xFFFFFF) == rgb).toList();
    }

    void fill(class_2248 block, int x0, int y0, int z0, int x1, int y1, int z1) {
        // Bounds are inclusive on every axis, so -24..24 spans 49 blocks.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            world.method_8501(new class_2338(x, y, z), block.method_9564());
        }
    }

    long count(class_2248 block, int x0, int y0, int z0, int x1, int y1, int z1) {
        long count = 0;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            if (world.method_8320(new class_2338(x, y, z)).method_26204() == block) count++;
        }
        return count;
    }

    /** A blade whose custom data says it is empty. */
    static class_1799 emptyBlade() {
        class_1799 blade = new class_1799(DannysAot.BLADE);
        class_2487 data = new class_2487();
        data.method_10582("BladeState", BladeItem.BladeState.EMPTY.name());
        blade.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        return blade;
    }

    <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        world.method_8649(entity);
        return entity;
    }

    <T extends class_1297> List<T> server(Class<T> type) {
        // client(...) runs the same search in the client's world, so a test can check each side on
        // its own.
        return world.method_18467(type, player.method_5829().method_1014(1000));
    }

    <T extends class_1297> List<T> client(Class<T> type) {
        return client.field_1687.method_18467(type, player.method_5829().method_1014(1000));
    }
}
