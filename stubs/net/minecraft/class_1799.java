// Stand-in for the game's item stack, made from its tooltip lines; no lines is the empty hand.
// Not part of the mod.
package net.minecraft;

import java.util.List;

public class class_1799 {
  private final List<String> lines;

  public class_1799(String... lines) {
    this.lines = List.of(lines);
  }

  public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
    return lines.stream().map(class_2561::method_43470).toList();
  }

  public boolean method_7960() {
    return lines.isEmpty();
  }
}
