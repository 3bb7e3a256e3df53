// Stand-in for the game's draw context: prints each text drawn. Not part of the mod.
package net.minecraft;

import host.Main;

public class class_332 {
  public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
    Main.show(String.format("[hud] %s at %d,%d #%08X", text, x, y, color));
    return x + renderer.method_1727(text);
  }
}
