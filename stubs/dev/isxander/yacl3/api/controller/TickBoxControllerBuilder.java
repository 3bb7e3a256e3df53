// Stand-in for YACL's tick box: true or false. Not part of the mod.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
  public static TickBoxControllerBuilder create(Option<Boolean> option) {
    return new TickBoxControllerBuilder();
  }

  @Override
  public Boolean parse(String text) {
    if (text.equals("true") || text.equals("false")) return text.equals("true");
    throw new IllegalArgumentException("not true or false: " + text);
  }
}
