// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218): blocks in a map (absent is air), entities,
// forced chunks in a set.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final Set<Long> forcedChunks = new HashSet<>();

	public class_3218(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public MinecraftServer method_8503() {
		return server;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/**
	 * Always returns true here, whereas Minecraft's world reports whether the block state actually
	 * changed.
	 */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		if (state.method_26215()) blocks.remove(pos);
		else blocks.put(pos, state);
		return true;
	}

	public boolean method_8650(class_2338 pos, boolean move) {
		return blocks.remove(pos) != null;
	}

	public class_1297 method_14190(UUID uuid) {
		for (class_1297 entity : entities) {
			if (entity.method_5667().equals(uuid)) return entity;
		}
		return null;
	}

	public Iterable<class_1297> method_27909() {
		return List.copyOf(entities);
	}

	public List<class_3222> method_18456() {
		return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
	}

	public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
		particles.add(particle);
		return count;
	}

	public boolean method_17988(int chunkX, int chunkZ, boolean forced) {
		long key = (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
		return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
	}

	public Set<Long> method_17984() {
		return forcedChunks;
	}

	/**
	 * Only ticks entities and ignores the supplier; Minecraft's world tick also advances time,
	 * weather and chunks.
	 */
	public void method_18765(BooleanSupplier shouldKeepTicking) {
		tickEntities();
	}
}
