// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the vanilla sounds the mod plays, named
// here by their intermediary names.
package net.minecraft;

public class class_3417 {
	public static final class_3414 field_15013 = of("field_15013");
	public static final class_3414 field_14981 = of("field_14981");
	public static final class_6880<class_3414> field_15152 = class_6880.method_40223(of("entity.generic.explode"));

	private static class_3414 of(String id) {
		return class_3414.method_47908(class_2960.method_60656(id));
	}
}
