// Stand-in for the game's client world: its time, one more each client tick. Not part of the mod.
package net.minecraft;

public class class_638 {
  public long time;

  public long method_75260() {
    return time;
  }
}
