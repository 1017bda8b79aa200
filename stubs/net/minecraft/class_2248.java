// Stand-in for Minecraft 1.21.1's Block (class_2248): one state, with a hardness (negative: unbreakable).
package net.minecraft;

public class class_2248 {
	private final class_2680 defaultState;

	public class_2248(float hardness, boolean liquid) {
		defaultState = new class_2680(this, hardness, liquid);
	}

	public class_2680 method_9564() {
		return defaultState;
	}
}
