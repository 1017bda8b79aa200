// Stand-in for Minecraft 1.21.1's Mouse (class_312): cursor movement turns the player each frame.
package net.minecraft;

public class class_312 {
	private final class_310 field_1779;
	private double field_1789;
	private double field_1787;
	private double field_1795;
	private double field_1794;

	public class_312(class_310 client) {
		field_1779 = client;
	}

	public void method_1601(long window, double x, double y) {
		field_1789 += x - field_1795;
		field_1787 += y - field_1794;
		field_1795 = x;
		field_1794 = y;
	}

	public void method_1606(double timeDelta) {
		if (field_1779.field_1724 != null) field_1779.field_1724.method_5872(field_1789, field_1787);
		field_1789 = 0.0;
		field_1787 = 0.0;
	}
}
