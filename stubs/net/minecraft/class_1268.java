// Stand-in for the game's hand. Not part of the mod.
package net.minecraft;

public enum class_1268 {
  field_5808
}
