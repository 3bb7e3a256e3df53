/*
 * Checks that Main.start survives a config/prinenex.json cut off after its first key, so the text
 * is not valid JSON, and that clickDelay then reads 0.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Main;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokenConfigFileTest {
  @TempDir
  static Path dir;

  @Test
  void startUsesTheDefaultsForAFileWithASyntaxError() throws Exception {
    Files.createDirectories(dir.resolve("config"));
    Files.writeString(dir.resolve("config/prinenex.json"), "{\"clickDelay\":");
    Main.start(dir.toFile());
    assertEquals(0, PrineNex.configData.clickDelay);
  }
}
