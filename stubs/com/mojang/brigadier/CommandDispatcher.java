// Stand-in for Brigadier's dispatcher: parses a line word by word down the registered tree and runs
// the command of the last node matched. Not part of the mod.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
  private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

  public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
    root.add(command);
    return command;
  }

  /** A literal that matches the next word is taken before argument children; the first argument that parses it next. */
  public int execute(String input, S source) throws CommandSyntaxException {
    Map<String, Object> arguments = new HashMap<>();
    List<ArgumentBuilder<S, ?>> children = root;
    Command<S> command = null;
    for (String word : input.trim().split(" +")) {
      ArgumentBuilder<S, ?> next = null;
      CommandSyntaxException error = null;
      for (ArgumentBuilder<S, ?> child : children) {
        if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) next = child;
      }
      for (int i = 0; next == null && i < children.size(); i++) {
        if (children.get(i) instanceof RequiredArgumentBuilder<?, ?> argument) {
          try {
            arguments.put(argument.getName(), argument.getType().parse(word));
            next = children.get(i);
          } catch (CommandSyntaxException e) {
            if (error == null) error = e;
          }
        }
      }
      if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
      children = next.getArguments();
      command = next.getCommand();
    }
    if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    return command.run(new CommandContext<>(source, arguments));
  }
}
