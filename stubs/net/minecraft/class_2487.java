// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487): values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
	private final Map<String, Object> entries = new HashMap<>();

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		copy.entries.putAll(entries);
		return copy;
	}

	public boolean method_10545(String key) {
		return entries.containsKey(key);
	}

	public void method_10582(String key, String value) {
		entries.put(key, value);
	}

	public String method_10558(String key) {
		return entries.get(key) instanceof String value ? value : "";
	}

	public void method_25927(String key, UUID value) {
		entries.put(key, value);
	}

	public boolean method_25928(String key) {
		return entries.get(key) instanceof UUID;
	}

	public UUID method_25926(String key) {
		return (UUID) entries.get(key);
	}
}
