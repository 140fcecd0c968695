// Stand-in for Brigadier's command builder and context.
package com.mojang.brigadier.builder;

import java.util.function.ToIntFunction;

public class LiteralArgumentBuilder<S> {
	public String literal;
	public ToIntFunction<CommandContext<S>> command;

	public interface CommandContext<S> {
		S getSource();
	}

	public static <S> LiteralArgumentBuilder<S> literal(String literal) {
		var builder = new LiteralArgumentBuilder<S>();
		builder.literal = literal;
		return builder;
	}

	/**
	 * Takes a plain function; Brigadier's Command may throw CommandSyntaxException.
	 */
	public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}
}
