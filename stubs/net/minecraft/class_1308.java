// Stand-in for Minecraft 1.21.1's MobEntity (class_1308): goals, look limits and persistence, all plain.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	private boolean persistent;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		if (!world.method_8608()) method_5959();
	}

	/**
	 * No follow range or knockback, unlike Minecraft.
	 */
	public static class_5132.class_5133 method_26828() {
		return class_1309.method_26827();
	}

	protected void method_5959() {
	}

	@Override
	public void method_6007() {
		super.method_6007();
		method_5958();
	}

	protected void method_5958() {
	}

	public int method_5978() {
		return 40;
	}

	public int method_5986() {
		return 75;
	}

	public int method_20240() {
		return 10;
	}

	public void method_5971() {
		persistent = true;
	}

	/**
	 * Minecraft ignores persistence here, returning true.
	 */
	public boolean method_5974(double distanceToClosestPlayer) {
		return !persistent;
	}
}
