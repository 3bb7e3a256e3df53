// Stand-in for Brigadier's syntax error. Not part of the mod.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
  public CommandSyntaxException(String message) {
    super(message);
  }
}
