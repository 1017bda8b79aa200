// Stand-in for Minecraft 1.21.1's DataTracker (class_2945): an entity's tracked values, by key.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Map<class_2940<?>, Object> entries;

	private class_2945(Map<class_2940<?>, Object> entries) {
		this.entries = entries;
	}

	/**
	 * Ids come from one global counter here; Minecraft numbers them per entity class.
	 */
	public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
		return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_12789(class_2940<T> key) {
		if (!entries.containsKey(key)) throw new IllegalArgumentException("Unregistered tracked data " + key);
		return (T) entries.get(key);
	}

	/**
	 * Minecraft also marks the entry dirty and runs the entity's tracked-data callback; here
	 * neither happens.
	 */
	public <T> void method_12778(class_2940<T> key, T value) {
		method_12789(key);
		entries.put(key, value);
	}

	/** Every value, as the server sends them. */
	public List<Map.Entry<class_2940<?>, Object>> method_46357() {
		return new ArrayList<>(entries.entrySet());
	}

	public void method_12779(List<Map.Entry<class_2940<?>, Object>> values) {
		values.forEach(entry -> entries.put(entry.getKey(), entry.getValue()));
	}

	public static class class_9222 {
		private final Map<class_2940<?>, Object> entries = new HashMap<>();

		public class_9222(class_1297 entity) {
		}

		public <T> class_9222 method_56912(class_2940<T> key, T value) {
			entries.put(key, value);
			return this;
		}

		public class_2945 method_56911() {
			return new class_2945(entries);
		}
	}
}
