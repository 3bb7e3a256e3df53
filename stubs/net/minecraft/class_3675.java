// Stand-in for the game's input types: keyboard and mouse. Not part of the mod.
package net.minecraft;

public class class_3675 {
  public enum class_307 {
    field_1668, field_1672
  }
}
