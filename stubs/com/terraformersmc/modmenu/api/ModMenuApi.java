// Stand-in for Mod Menu's entrypoint: a mod's config screen for the mod list's config button.
// Not part of the mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
  ConfigScreenFactory<?> getModConfigScreenFactory();
}
