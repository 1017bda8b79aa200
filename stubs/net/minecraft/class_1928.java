// Stand-in for Minecraft 1.21.1's GameRules (class_1928): registered rule types and each world's values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
	private static final Map<class_4313<?>, class_4314<?>> RULE_TYPES = new HashMap<>();
	private final Map<class_4313<?>, Object> rules = new HashMap<>();

	/**
	 * The category is dropped here, while Minecraft's rule key keeps it.
	 */
	public static <T> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
		class_4313<T> key = new class_4313<>(name);
		if (RULE_TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule " + name);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_20746(class_4313<T> key) {
		return (T) rules.computeIfAbsent(key, k -> RULE_TYPES.get(k).factory.get());
	}

	public boolean method_8355(class_4313<class_4310> key) {
		return method_20746(key).method_20753();
	}

	public record class_4313<T>(String name) {
	}

	public static class class_4314<T> {
		final Supplier<T> factory;

		class_4314(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public static class class_4310 {
		private boolean value;

		class_4310(boolean value) {
			this.value = value;
		}

		public static class_4314<class_4310> method_20759(boolean initialValue) {
			return new class_4314<>(() -> new class_4310(initialValue));
		}

		public boolean method_20753() {
			return value;
		}

		/**
		 * The server is ignored here; Minecraft also runs the rule type's change callback with it.
		 */
		public void method_20758(boolean value, MinecraftServer server) {
			this.value = value;
		}
	}

	/** MISC. */
	public enum class_5198 {
		field_24100
	}
}
