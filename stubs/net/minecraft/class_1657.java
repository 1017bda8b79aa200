// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): messages are kept in a list; an attack
// damages the target by the attack-damage attribute.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
	/** Every message sent to this player, for a run to see. */
	public final List<class_2561> messages = new ArrayList<>();
	public float field_7505;
	public float field_7483;

	protected class_1657(class_1937 world, UUID uuid) {
		super(class_1299.field_6097, world);
		method_5826(uuid);
	}

	@Override
	public float method_5751() {
		return 1.62F;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message);
	}

	public void method_7324(class_1297 target) {
		target.method_5643(method_48923().method_48802(this), (float) method_45325(class_5134.field_23721));
	}
}
