// Stand-in for Minecraft 1.21.1's BlockState (class_2680).
package net.minecraft;

public class class_2680 {
	private final class_2248 block;
	private final float hardness;
	private final boolean liquid;

	class_2680(class_2248 block, float hardness, boolean liquid) {
		this.block = block;
		this.hardness = hardness;
		this.liquid = liquid;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_26215() {
		// Only this one block counts as air here; Minecraft has several.
		return block == class_2246.field_10124;
	}

	public boolean method_51176() {
		return liquid;
	}

	public float method_26214(class_1937 world, class_2338 pos) {
		return hardness;
	}
}
