// Stand-in for Minecraft 1.21.1's EntityAttributeInstance (class_1324): a base value and its modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public class_1324(double baseValue) {
		this.baseValue = baseValue;
	}

	public void method_6192(double value) {
		baseValue = value;
	}

	public class_1322 method_6199(class_2960 id) {
		return modifiers.get(id);
	}

	/** Adds the modifier, or replaces the one with its id. */
	public void method_55696(class_1322 modifier) {
		modifiers.put(modifier.id(), modifier);
	}

	public boolean method_6200(class_2960 id) {
		return modifiers.remove(id) != null;
	}

	/** Base plus the added values, plus that sum times each base multiplier, times one plus each total multiplier. */
	public double method_6194() {
		double added = baseValue;
		for (class_1322 modifier : modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.field_6328) added += modifier.comp_2449();
		}
		double value = added;
		for (class_1322 modifier : modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.field_6330) value += added * modifier.comp_2449();
		}
		for (class_1322 modifier : modifiers.values()) {
			if (modifier.operation() == class_1322.class_1323.field_6331) value *= 1.0 + modifier.comp_2449();
		}
		return value;
	}
}
