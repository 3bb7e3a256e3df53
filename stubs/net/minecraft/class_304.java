// Stand-in for the game's key binding: held or not, and the presses not yet taken. Not part of the mod.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_304 {
  /** The keys the game knows, by translation key: the options' own and those that mods register. */
  public static final Map<String, class_304> KEYS = new ConcurrentHashMap<>();
  public final String key;
  public final int code;
  private boolean pressed;
  private int timesPressed;

  public class_304(String key, class_3675.class_307 type, int code, class_11900 category) {
    this.key = key;
    this.code = code;
  }

  public void press() {
    pressed = true;
    timesPressed++;
  }

  public void release() {
    pressed = false;
  }

  public boolean method_1434() {
    return pressed;
  }

  /** Takes one pending press. */
  public boolean method_1436() {
    if (timesPressed == 0) return false;
    timesPressed--;
    return true;
  }

  public record class_11900(class_2960 id) {
    public static class_11900 method_74698(class_2960 id) {
      return new class_11900(id);
    }
  }
}
