// Stand-in for YACL's option: its binding, its controller, and the value pending until save.
// Not part of the mod.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_2561;

public final class Option<T> {
  private final class_2561 name;
  private final Supplier<T> getter;
  private final Consumer<T> setter;
  private ControllerBuilder<T> controller;
  private T pendingValue;

  private Option(class_2561 name, Supplier<T> getter, Consumer<T> setter) {
    this.name = name;
    this.getter = getter;
    this.setter = setter;
    this.pendingValue = getter.get();
  }

  public static <T> Builder<T> createBuilder() {
    return new Builder<>();
  }

  public class_2561 name() {
    return name;
  }

  public ControllerBuilder<T> controller() {
    return controller;
  }

  public T pendingValue() {
    return pendingValue;
  }

  public void requestSet(T value) {
    pendingValue = value;
  }

  public boolean changed() {
    return !Objects.equals(pendingValue, getter.get());
  }

  public void applyValue() {
    if (changed()) setter.accept(pendingValue);
  }

  public static final class Builder<T> {
    private class_2561 name;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private Function<Option<T>, ControllerBuilder<T>> controller;

    public Builder<T> name(class_2561 name) {
      this.name = name;
      return this;
    }

    /**
     * This stub drops the description, which YACL keeps and shows with the option.
     */
    public Builder<T> description(OptionDescription description) {
      return this;
    }

    /**
     * This stub ignores defaultValue, which YACL keeps for resetting the option.
     */
    public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
      this.getter = getter;
      this.setter = setter;
      return this;
    }

    public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
      this.controller = controller;
      return this;
    }

    /**
     * This stub checks nothing; YACL's build refuses a missing name, binding or controller.
     */
    public Option<T> build() {
      Option<T> option = new Option<>(name, getter, setter);
      option.controller = controller.apply(option);
      return option;
    }
  }
}
