// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public class_3222(class_3218 world, UUID uuid) {
		super(world, uuid);
	}

	public MinecraftServer method_5682() {
		return ((class_3218) method_37908()).method_8503();
	}

	public class_2168 method_5671() {
		return new class_2168(this);
	}
}
