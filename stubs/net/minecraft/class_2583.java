// Stand-in for Minecraft 1.21.1's Style (class_2583): only the obfuscated flag.
package net.minecraft;

public class class_2583 {
	public static final class_2583 field_24360 = new class_2583(null);
	final Boolean field_11861;

	class_2583(Boolean obfuscated) {
		field_11861 = obfuscated;
	}

	public boolean method_10987() {
		return field_11861 == Boolean.TRUE;
	}
}
