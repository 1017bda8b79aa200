// Stand-in for Minecraft 1.21.1's EntityAttributes (class_5134): the attributes the mod uses.
package net.minecraft;

public class class_5134 {
	public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0);
	public static final class_6880<class_1320> field_23719 = register("generic.movement_speed", 0.7);
	public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0);

	private static class_6880<class_1320> register(String id, double fallback) {
		return class_6880.method_40223(new class_1320("attribute.name." + id, fallback));
	}
}
