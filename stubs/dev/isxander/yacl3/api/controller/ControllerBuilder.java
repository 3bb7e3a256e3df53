// Stand-in for YACL's controller: turns what the user types into the option's value, and back.
// Not part of the mod.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
  /** Throws IllegalArgumentException for text that is no value of this controller. */
  T parse(String text);

  default String format(T value) {
    return String.valueOf(value);
  }
}
