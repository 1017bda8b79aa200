// Stand-in for Minecraft 1.21.1's World (class_1937): an entity list with box queries, game rules,
// damage sources, explosions that hurt living entities, and particles and sounds kept in lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
	public final boolean field_9236;
	public final class_5819 field_9229 = new class_5819();
	protected final List<class_1297> entities = new ArrayList<>();
	private final class_1928 gameRules = new class_1928();
	private final class_8109 damageSources = new class_8109();
	/** Every particle effect spawned and sound played, for a run to see. */
	public final List<class_2394> particles = new ArrayList<>();
	public final List<class_3414> sounds = new ArrayList<>();

	protected class_1937(boolean isClient) {
		field_9236 = isClient;
	}

	public boolean method_8608() {
		return field_9236;
	}

	public class_1928 method_8450() {
		return gameRules;
	}

	public class_8109 method_48963() {
		return damageSources;
	}

	public boolean method_8649(class_1297 entity) {
		return entities.add(entity);
	}

	public class_1297 method_8469(int id) {
		for (class_1297 entity : entities) {
			if (entity.method_5628() == id) return entity;
		}
		return null;
	}

	public List<class_1297> method_8335(class_1297 except, class_238 box) {
		return entities.stream().filter(e -> e != except && !e.method_31481() && e.method_5829().method_994(box)).toList();
	}

	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return method_8335(null, box).stream().filter(type::isInstance).map(type::cast).toList();
	}

	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		sounds.add(sound);
	}

	public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		particles.add(particle);
	}

	/** Hurts each living entity within twice the power, more the closer it is, with the source as the damage's source. */
	public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 sourceType) {
		class_1282 damage = damageSources.method_48819(source, null);
		double reach = power * 2.0;
		class_243 center = new class_243(x, y, z);
		for (class_1309 living : method_18467(class_1309.class, new class_238(x, y, z, x, y, z).method_1014(reach))) {
			double closeness = 1.0 - living.method_19538().method_1022(center) / reach;
			if (closeness > 0) living.method_5643(damage, (float) (closeness * 7.0 * reach + 1.0));
		}
	}

	/** Ticks each entity that is not removed, as one game tick, then drops the removed ones. */
	protected void tickEntities() {
		for (class_1297 entity : List.copyOf(entities)) {
			if (entity.method_31481()) continue;
			entity.field_6012++;
			entity.method_5773();
		}
		entities.removeIf(class_1297::method_31481);
	}

	/** NONE, BLOCK, MOB, TNT. */
	public enum class_7867 {
		field_40888, field_40889, field_40890, field_40891
	}
}
