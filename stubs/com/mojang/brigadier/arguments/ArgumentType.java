// Stand-in for Brigadier's argument type: parses one word. Not part of the mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
  T parse(String word) throws CommandSyntaxException;
}
