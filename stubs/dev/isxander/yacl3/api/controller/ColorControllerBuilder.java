// Stand-in for YACL's colour picker: #AARRGGBB, or #RRGGBB for an opaque colour. Not part of the mod.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.awt.Color;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
  public static ColorControllerBuilder create(Option<Color> option) {
    return new ColorControllerBuilder();
  }

  @Override
  public Color parse(String text) {
    if (!text.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) throw new IllegalArgumentException("not a colour: " + text);
    int argb = Integer.parseUnsignedInt(text.substring(1), 16);
    return new Color(text.length() == 7 ? 0xFF000000 | argb : argb, true);
  }

  @Override
  public String format(Color value) {
    return String.format("#%08X", value.getRGB());
  }
}
