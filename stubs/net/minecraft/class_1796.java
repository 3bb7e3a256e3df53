// Stand-in for the game's item cooldowns, set by the server (the start's `cooldown`). Not part of the mod.
package net.minecraft;

import java.util.Map;
import java.util.WeakHashMap;

public class class_1796 {
  private final Map<class_1799, Long> until = new WeakHashMap<>();

  public void set(class_1799 stack, long ms) {
    until.put(stack, System.currentTimeMillis() + ms);
  }

  public boolean method_7904(class_1799 stack) {
    return System.currentTimeMillis() < until.getOrDefault(stack, 0L);
  }
}
