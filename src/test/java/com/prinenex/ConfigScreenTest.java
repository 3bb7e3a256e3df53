/*
 * Opens the mod's YACL screen two ways, by the /scp config command and by the mod-list button,
 * types values into options by their shown names, then saves and closes. Saving is expected to
 * update both config/prinenex.json and PrineNex.configData, and closing to return to the screen
 * that was open before.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.isxander.yacl3.gui.YACLScreen;
import host.Main;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
  @TempDir
  static Path dir;
  static class_310 client;

  @BeforeAll
  static void start() {
    client = Main.start(dir.toFile());
  }

  @Test
  void commandOpensTheScreenAndSaveWritesTheFile() throws Exception {
    class_437 open = client.field_1755;
    Main.line("/scp config");
    // The command is expected to open the screen only on the next tick, so the cast below needs
    // this tick first.
    Main.line("tick");
    YACLScreen screen = (YACLScreen) client.field_1755;
    assertEquals("Spell Caster+ Configuration", screen.field_22785.getString());
    Main.line("set Click Delay (ms)=500");
    Main.line("set Benchmark HUD=true");
    Main.line("save");
    String saved = Files.readString(dir.resolve("config/prinenex.json"));
    // 500 is saved as 200, so Click Delay is expected to clamp to a maximum of 200.
    assertTrue(saved.contains("\"clickDelay\":200") && saved.contains("\"benchmarkHud\":true"), saved);
    assertEquals(200, PrineNex.configData.clickDelay);
    assertTrue(PrineNex.configData.benchmarkHud);
    Main.line("close");
    assertEquals(open, client.field_1755);
  }

  @Test
  void modMenuButtonOpensItOverTheModList() throws Exception {
    Main.line("modmenu");
    assertTrue(client.field_1755 instanceof YACLScreen);
    Main.line("set HUD Text Color=#80102030");
    Main.line("save");
    assertEquals(0x80102030, PrineNex.configData.hudTextColor);
    Main.line("close");
    assertEquals("Mods", client.field_1755.field_22785.getString());
  }
}
