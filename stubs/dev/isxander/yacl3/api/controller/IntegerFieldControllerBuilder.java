// Stand-in for YACL's integer field: a typed number, clamped to min..max. Not part of the mod.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerFieldControllerBuilder implements ControllerBuilder<Integer> {
  private int min = Integer.MIN_VALUE;
  private int max = Integer.MAX_VALUE;

  public static IntegerFieldControllerBuilder create(Option<Integer> option) {
    return new IntegerFieldControllerBuilder();
  }

  public IntegerFieldControllerBuilder min(Integer min) {
    this.min = min;
    return this;
  }

  public IntegerFieldControllerBuilder max(Integer max) {
    this.max = max;
    return this;
  }

  @Override
  public Integer parse(String text) {
    return Math.max(min, Math.min(max, Integer.parseInt(text)));
  }
}
