// Stand-in for Minecraft 1.21.1's EntityRenderers (class_5619): renderer factories by entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5619 {
	/**
	 * Only the item renderer is preregistered; Minecraft registers all vanilla types.
	 */
	private static final Map<class_1299<?>, class_5617<?>> field_27768 = new HashMap<>(Map.of(class_1299.field_6052, (class_5617<class_1542>) class_916::new));

	public static <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
		field_27768.put(type, factory);
	}

	public static Map<class_1299<?>, class_897<?>> method_32176(class_5617.class_5618 context) {
		Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
		field_27768.forEach((type, factory) -> renderers.put(type, factory.create(context)));
		return renderers;
	}
}
