// Stand-in for YACL's generated screen: shows each option's value, takes typed values, saves
// through the bindings, and closes to its parent. Not part of the mod.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
  private final YetAnotherConfigLib config;
  private final class_437 parent;

  public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
    super(config.title());
    this.config = config;
    this.parent = parent;
  }

  public List<Option<?>> options() {
    return config.categories().stream().flatMap(c -> c.groups().stream()).flatMap(g -> g.options().stream()).toList();
  }

  public List<String> lines() {
    return options().stream().map(YACLScreen::line).toList();
  }

  /** Types text into the option of that name; throws IllegalArgumentException for no such option or value. */
  public void set(String name, String text) {
    type(options().stream().filter(o -> o.name().getString().equals(name)).findFirst()
        .orElseThrow(() -> new IllegalArgumentException("no option " + name)), text);
  }

  /** Sets each changed value through its binding, then runs the save callback. */
  public void save() {
    options().forEach(Option::applyValue);
    config.saveFunction().run();
  }

  @Override
  public void method_25419() {
    class_310.method_1551().method_1507(parent);
  }

  private static <T> String line(Option<T> option) {
    return option.name().getString() + ": " + option.controller().format(option.pendingValue());
  }

  private static <T> void type(Option<T> option, String text) {
    option.requestSet(option.controller().parse(text));
  }
}
