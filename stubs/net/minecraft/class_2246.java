// Stand-in for Minecraft 1.21.1's Blocks (class_2246): the few blocks the mod and its tests use.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = new class_2248(0.0F, false);
	public static final class_2248 field_10340 = new class_2248(1.5F, false);
	public static final class_2248 field_9987 = new class_2248(-1.0F, false);
	public static final class_2248 field_10382 = new class_2248(100.0F, true);
	public static final class_2248 field_10102 = new class_2248(0.5F, false);
	public static final class_2248 field_10002 = new class_2248(5.0F, false);
}
