// Stand-in for Fabric API's key binding registry. Not part of the mod.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
  public static class_304 registerKeyBinding(class_304 key) {
    class_304.KEYS.put(key.key, key);
    return key;
  }
}
