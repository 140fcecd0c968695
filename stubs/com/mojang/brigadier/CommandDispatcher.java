// Stand-in for Brigadier's dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import java.util.HashMap;

public class CommandDispatcher<S> extends HashMap<String, LiteralArgumentBuilder<S>> {
	public void register(LiteralArgumentBuilder<S> command) {
		put(command.literal, command);
	}

	public int execute(String input, S source) {
		// Unknown input throws NullPointerException here, where Brigadier throws
		// CommandSyntaxException.
		return get(input).command.applyAsInt(() -> source);
	}
}
