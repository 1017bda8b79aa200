// Stand-in for Minecraft 1.21.1's FallingBlockEntity (class_1540): carries a block state; it does not fall here.
package net.minecraft;

public class class_1540 extends class_1297 {
	private class_2680 field_7188 = class_2246.field_10102.method_9564();
	public int field_7192;
	public boolean field_7193 = true;

	public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
		super(type, world);
	}

	public class_2680 method_6962() {
		return field_7188;
	}

	public void method_6963(class_2338 pos) {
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
