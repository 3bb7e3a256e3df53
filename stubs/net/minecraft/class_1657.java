// Stand-in for the game's player: the held item (set by the start's `hold`) and its cooldowns.
// Not part of the mod.
package net.minecraft;

public class class_1657 extends class_1297 {
  public class_1799 held = new class_1799();
  private final class_1796 cooldowns = new class_1796();

  public class_1799 method_6047() {
    return held;
  }

  public class_1796 method_7357() {
    return cooldowns;
  }
}
