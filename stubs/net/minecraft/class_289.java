// Stand-in for Minecraft 1.21.1's Tessellator (class_289).
package net.minecraft;

public class class_289 {
	private static final class_289 field_1573 = new class_289();

	public static class_289 method_1348() {
		return field_1573;
	}

	public class_287 method_60827(class_293.class_5596 drawMode, class_293 format) {
		return new class_287(drawMode, format);
	}
}
