// Stand-in for Minecraft 1.21.1's DamageTypeTags (class_8103): IS_FIRE and IS_EXPLOSION.
package net.minecraft;

public class class_8103 {
	public static final class_6862<class_8110> field_42246 = new class_6862<>(class_2960.method_60656("is_fire"));
	public static final class_6862<class_8110> field_42249 = new class_6862<>(class_2960.method_60656("is_explosion"));
}
