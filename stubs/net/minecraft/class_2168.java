// Stand-in for Minecraft 1.21.1's ServerCommandSource (class_2168): a command typed by a player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final class_3222 player;

	public class_2168(class_3222 player) {
		this.player = player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	public MinecraftServer method_9211() {
		return player.method_5682();
	}
}
