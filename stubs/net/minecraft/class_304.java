// Stand-in for Minecraft 1.21.1's KeyBinding (class_304): counts the presses of its key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
	/** The registered bindings, by translation key. */
	public static final Map<String, class_304> field_1657 = new LinkedHashMap<>();
	private final String translationKey;
	private final int code;
	private int field_1661;

	public class_304(String translationKey, int code, String category) {
		this.translationKey = translationKey;
		this.code = code;
	}

	/** A press of the key with this GLFW key code. */
	public static void method_1420(int code) {
		field_1657.values().stream().filter(binding -> binding.code == code).forEach(binding -> binding.field_1661++);
	}

	public boolean method_1436() {
		if (field_1661 == 0) return false;
		field_1661--;
		return true;
	}

	public String method_1431() {
		return translationKey;
	}
}
