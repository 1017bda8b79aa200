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

	public void method_10549(String key, double value) {
		entries.put(key, value);
	}

	public double method_10574(String key) {
		// A stored int or other number gives 0.0 here; Minecraft converts any stored number.
		return entries.get(key) instanceof Double value ? value : 0.0;
	}

	public void method_10569(String key, int value) {
		entries.put(key, value);
	}

	public int method_10550(String key) {
		// Any stored non-int number gives 0 here, while Minecraft converts it.
		return entries.get(key) instanceof Integer value ? value : 0;
	}

	public void method_10564(String key, long[] value) {
		entries.put(key, value.clone());
	}

	public long[] method_10565(String key) {
		return entries.get(key) instanceof long[] value ? value.clone() : new long[0];
	}
}
