// Stand-in for Minecraft 1.21.1's DamageSources (class_8109).
package net.minecraft;

import java.util.Set;

public class class_8109 {
	private static final class_8110 IN_FIRE = new class_8110("inFire", Set.of(class_8103.field_42246));
	private static final class_8110 EXPLOSION = new class_8110("explosion", Set.of(class_8103.field_42249));
	/**
	 * Player, mob and arrow hits share this one type; Minecraft gives each its own.
	 */
	private static final class_8110 ATTACK = new class_8110("attack", Set.of());

	public class_1282 method_48794() {
		return new class_1282(IN_FIRE, null, null);
	}

	public class_1282 method_48802(class_1657 attacker) {
		return new class_1282(ATTACK, attacker, attacker);
	}

	public class_1282 method_48812(class_1309 attacker) {
		return new class_1282(ATTACK, attacker, attacker);
	}

	public class_1282 method_48803(class_1665 arrow, class_1297 attacker) {
		return new class_1282(ATTACK, arrow, attacker);
	}

	public class_1282 method_48819(class_1297 source, class_1297 attacker) {
		return new class_1282(EXPLOSION, source, attacker);
	}
}
