// Stand-in for Minecraft 1.21.1's LivingEntity (class_1309): health, attributes, hands and the hand swing.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
	private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
	private float health;
	public float field_6283;
	public float field_6220;
	public float field_6241;
	public float field_6259;
	public boolean field_6252;
	public int field_6279;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		class_5135.method_26873(type).field_23713.forEach((attribute, base) -> attributes.put(attribute, new class_1324(base)));
		health = method_6063();
	}

	public static class_5132.class_5133 method_26827() {
		return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719);
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	@Override
	public void method_5749(class_2487 nbt) {
	}

	@Override
	public void method_5652(class_2487 nbt) {
	}

	@Override
	public void method_5773() {
		super.method_5773();
		method_6119();
		method_6007();
	}

	public void method_6007() {
	}

	protected void method_6087(class_1297 entity) {
	}

	public class_1324 method_5996(class_6880<class_1320> attribute) {
		return attributes.get(attribute);
	}

	public double method_45325(class_6880<class_1320> attribute) {
		return method_5996(attribute).method_6194();
	}

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = health;
	}

	public float method_6063() {
		return (float) method_45325(class_5134.field_23716);
	}

	@Override
	public boolean method_5805() {
		return super.method_5805() && health > 0.0F;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		// Health just drops, floored at 0 (10 health, 15 damage gives 0); Minecraft also applies
		// armor, hurt cooldown and death.
		if (method_5679(source) || method_37908().method_8608() || !method_5805()) return false;
		health = Math.max(0.0F, health - amount);
		return true;
	}

	public class_1799 method_5998(class_1268 hand) {
		return hands.getOrDefault(hand, class_1799.field_8037);
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		hands.put(hand, stack);
	}

	public class_1799 method_6047() {
		return method_5998(class_1268.field_5808);
	}

	@Override
	public void method_5847(float headYaw) {
		field_6241 = headYaw;
	}

	public void method_23667(class_1268 hand, boolean fromServerPlayer) {
		// The swing always restarts and nothing is sent; Minecraft restarts a running swing only
		// past half its length and broadcasts it from the server.
		field_6279 = -1;
		field_6252 = true;
	}

	public int method_6028() {
		return 6;
	}

	/** Counts the swing on; it ends after method_6028 ticks. */
	protected void method_6119() {
		if (field_6252 && ++field_6279 >= method_6028()) {
			field_6279 = 0;
			field_6252 = false;
		}
	}
}
