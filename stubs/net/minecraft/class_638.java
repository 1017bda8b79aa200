// Stand-in for Minecraft 1.21.1's ClientWorld (class_638): mirrors the server world's entities, as the
// network would.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_638 extends class_1937 {
	public class_638() {
		super(true);
	}

	public void method_53875(class_1297 entity) {
		entities.add(entity);
	}

	public Iterable<class_1297> method_18112() {
		return entities;
	}

	public void method_18116() {
		tickEntities();
	}

	/**
	 * Brings this world in line with the server's: a new entity comes from its type's factory (another
	 * player as class_745) with the same id and UUID, tracked data is copied and positions are handed to
	 * method_5759; entities gone from the server are dropped.
	 */
	public void mirror(class_3218 server) {
		Map<Integer, class_1297> copies = new HashMap<>();
		entities.forEach(entity -> copies.put(entity.method_5628(), entity));
		Set<Integer> present = new HashSet<>();
		for (class_1297 source : server.method_27909()) {
			class_1297 copy = copies.get(source.method_5628());
			if (copy == null) {
				copy = source instanceof class_1657 ? new class_745(this, source.method_5667()) : source.method_5864().method_5883(this);
				copy.method_5838(source.method_5628());
				copy.method_5826(source.method_5667());
				copy.method_5814(source.method_23317(), source.method_23318(), source.method_23321());
				method_53875(copy);
			}
			present.add(copy.method_5628());
			copy.field_6011.method_12779(source.field_6011.method_46357());
			copy.method_5759(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), source.method_36455(), 3);
		}
		entities.removeIf(entity -> !present.contains(entity.method_5628()));
	}
}
