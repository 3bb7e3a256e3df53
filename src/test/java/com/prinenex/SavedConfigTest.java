/*
 * Checks that Main.start loads a saved file holding only clickDelay and cacheSize: both values
 * come through, and hudTextColor, absent from the file, is expected to take the value -724574465.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Main;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedConfigTest {
  @TempDir
  static Path dir;

  @Test
  void startLoadsTheSavedFileAndDefaultsWhatItLacks() throws Exception {
    Files.createDirectories(dir.resolve("config"));
    Files.writeString(dir.resolve("config/prinenex.json"), "{\"clickDelay\":40,\"cacheSize\":3}");
    Main.start(dir.toFile());
    assertEquals(40, PrineNex.configData.clickDelay);
    assertEquals(3, PrineNex.configData.getCacheSize());
    assertEquals(-724574465, PrineNex.configData.hudTextColor);
  }
}
