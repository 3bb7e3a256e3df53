/*
 * Sends /scp commands through Main.line to one client started once in a temporary directory and
 * checks both the chat lines in Main.shown and the file that saved() reads back. The three tests
 * share that client, its settings and its file, so the bad-values test compares the file before
 * and after rather than with fixed text.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Main;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigCommandTest {
  @TempDir
  static Path dir;

  @BeforeAll
  static void start() {
    Main.start(dir.toFile());
  }

  static String saved() throws Exception {
    return Files.readString(dir.resolve("config/prinenex.json"));
  }

  @Test
  void typedSettingIsSavedAndAppliesAtOnce() throws Exception {
    Main.line("/scp clickDelay 25");
    assertTrue(Main.shown.contains("[chat] §aSet clickDelay to 25"));
    assertTrue(saved().contains("\"clickDelay\":25"));
    // At the client's starting tick rate, a clickDelay of 25 is expected to read back as 125.
    assertEquals(125, PrineNex.getOptimalClickDelay());
    Main.line("/scp clickDelay 0");
  }

  @Test
  void developerSettings() throws Exception {
    Main.line("/scp developer true");
    assertTrue(saved().contains("\"developer\":true,\"hudSampleMS\":5000,\"tpsLog\":false"));
    Main.line("/scp cacheSize 4");
    assertEquals(4, PrineNex.configData.getCacheSize());
    Main.line("/scp developer false");
    assertNull(PrineNex.configData.developer);
    // Turning developer off is expected to null the field so its key leaves the file, while the
    // cacheSize set meanwhile stays saved.
    assertFalse(saved().contains("developer"));
    assertTrue(saved().contains("\"cacheSize\":4"));
  }

  @Test
  void badValuesAndUnknownNamesChangeNothing() throws Exception {
    String before = saved();
    int shown = Main.shown.size();
    Main.line("/scp clickDelay abc");
    Main.line("/scp benchmarkHud yes");
    Main.line("/scp hudSampleMS many");
    Main.line("/scp nosuchField 3");
    assertEquals(before, saved());
    // Four bad lines give three messages: one of the last two, hudSampleMS or the unknown name, is
    // expected to print nothing.
    assertEquals(java.util.List.of("[chat error] Invalid integer 'abc'",
        "[chat error] Invalid bool, expected true or false but found 'yes'",
        "[chat error] §cInvalid number format"), Main.shown.subList(shown, Main.shown.size()));
  }
}
