// Stand-in for the game's options: the attack and use keys. Not part of the mod.
package net.minecraft;

public class class_315 {
  private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60654("gameplay"));
  public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
  public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);

  public class_315() {
    class_304.KEYS.put(field_1886.key, field_1886);
    class_304.KEYS.put(field_1904.key, field_1904);
  }
}
