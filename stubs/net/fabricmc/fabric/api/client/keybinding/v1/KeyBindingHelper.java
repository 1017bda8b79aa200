// Stand-in for Fabric API's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	public static class_304 registerKeyBinding(class_304 keyBinding) {
		// Duplicates replace silently; Fabric API throws.
		class_304.field_1657.put(keyBinding.method_1431(), keyBinding);
		return keyBinding;
	}
}
