// Stand-in for Minecraft 1.21.1's DefaultAttributeContainer (class_5132): default attribute values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	final Map<class_6880<class_1320>, Double> field_23713;

	class_5132(Map<class_6880<class_1320>, Double> instances) {
		field_23713 = instances;
	}

	public static class_5133 method_26861() {
		return new class_5133();
	}

	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> instances = new LinkedHashMap<>();

		public class_5133 method_26867(class_6880<class_1320> attribute) {
			return method_26868(attribute, attribute.comp_349().method_6169());
		}

		public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
			instances.put(attribute, baseValue);
			return this;
		}

		/**
		 * Keeps the builder usable afterwards; Minecraft's builder throws on changes once built.
		 */
		public class_5132 method_26866() {
			return new class_5132(new LinkedHashMap<>(instances));
		}
	}
}
