// Stand-in for the game's screen. Not part of the mod.
package net.minecraft;

public class class_437 {
  public final class_2561 field_22785;

  public class_437(class_2561 title) {
    field_22785 = title;
  }

  /** Close. */
  public void method_25419() {
    class_310.method_1551().method_1507(null);
  }
}
