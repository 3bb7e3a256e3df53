// Stand-in for the game's entity: its yaw and pitch. Not part of the mod.
package net.minecraft;

public class class_1297 {
  public float yaw;
  public float pitch;

  public float method_36454() {
    return yaw;
  }

  public float method_36455() {
    return pitch;
  }
}
