// Stand-in for the game's text renderer: 6 px a character. Not part of the mod.
package net.minecraft;

public class class_327 {
  public int method_1727(String text) {
    return text.length() * 6;
  }
}
