// Stand-in for the game's action result: pass, and the success that the game's own item use answers.
// Not part of the mod.
package net.minecraft;

public enum class_1269 {
  field_5811, field_5812
}
