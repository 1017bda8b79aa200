// Stand-in for Brigadier's CommandDispatcher: matches the typed literals against the registered ones.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> commands = new LinkedHashMap<>();

	public void register(LiteralArgumentBuilder<S> command) {
		commands.put(command.getLiteral(), command);
	}

	public Map<String, LiteralArgumentBuilder<S>> getCommands() {
		return commands;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Takes the whole trimmed input as one literal; Brigadier parses it word by word.
		LiteralArgumentBuilder<S> command = commands.get(input.trim());
		if (command == null || command.getCommand() == null) throw new CommandSyntaxException("Unknown command: " + input);
		return command.getCommand().run(new CommandContext<>(source));
	}
}
