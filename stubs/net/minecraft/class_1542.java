// Stand-in for Minecraft 1.21.1's ItemEntity (class_1542): a dropped stack that spins with its age.
package net.minecraft;

public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;

	public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
		super(type, world);
	}

	public void method_6979(class_1799 stack) {
		this.stack = stack;
	}

	public class_1799 method_6983() {
		return stack;
	}

	/** The spin angle in radians. */
	public float method_27314(float tickDelta) {
		return (field_6012 + tickDelta) / 20.0F;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	protected void method_5749(class_2487 nbt) {
	}

	@Override
	protected void method_5652(class_2487 nbt) {
	}
}
