// Stand-in for Minecraft 1.21.1's ParticleTypes (class_2398): the types the mod spawns.
package net.minecraft;

public class class_2398 {
	public static final class_2396<class_2388> field_11217 = new class_2396<>();
	public static final class_2400 field_11221 = new class_2400();
	public static final class_2400 field_11237 = new class_2400();
}
