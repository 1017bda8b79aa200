// Stand-in for Minecraft 1.21.1's OtherClientPlayerEntity (class_745): another player, as the client sees it.
package net.minecraft;

import java.util.UUID;

public class class_745 extends class_1657 {
	public class_745(class_638 world, UUID uuid) {
		super(world, uuid);
	}
}
