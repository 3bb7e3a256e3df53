package com.prinenex.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entrypoint: its config button opens the same screen as /scp config, with Mod Menu's
 * screen as the parent.
 */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Open YACL config screen when clicking the config button in Mod Menu
		return Config::createConfigScreen;
	}
}
