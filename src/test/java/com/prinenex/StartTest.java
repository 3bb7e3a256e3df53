/*
 * Starts the client in an empty temp directory and checks that the mod loaded. The written config
 * must equal the Gson text of Config.ConfigData.getDefault(), all four spell keys must start with
 * code -1, /scp config must answer in chat, and slowed ticks must raise TPSTracker's tick duration
 * above 60.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.prinenex.config.Config;
import com.prinenex.util.TPSTracker;
import host.Main;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
  @TempDir
  static Path dir;

  @Test
  void clientLoadsTheModWithItsMixins() throws Exception {
    Main.start(dir.toFile());

    assertEquals(new Gson().toJson(Config.ConfigData.getDefault()),
        Files.readString(dir.resolve("config/prinenex.json")));
    for (int i = 1; i <= 4; i++) {
      assertEquals(-1, class_304.KEYS.get("key.spell-caster-plus.spell_" + i).code);
    }
    Main.line("/scp config");
    assertTrue(Main.shown.contains("[chat] Opening Spell Caster+ configuration..."));
    // MinecraftClientMixin samples the world's time: ten ticks at 10 a second measure under 20 TPS.
    Main.line("tick 10 100");
    assertTrue(TPSTracker.getTickDuration() > 60, TPSTracker.getTPSString());
  }
}
