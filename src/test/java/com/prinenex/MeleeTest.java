/*
 * Checks the melee override on one client where overrideMeleeHit is turned on before any test
 * runs. Each test holds an item through a 'hold' line, runs key lines through Received.after, and
 * compares what the server got: 'L' and 'R' for the mod's clicks, and the simple name class_2824
 * where the game's own attack is expected. Tests that change a setting set it back at the end.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Main;
import java.util.List;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MeleeTest {
  static final String WEAPON = "hold Attack Speed: Fast|Class Req: Warrior";
  @TempDir
  static Path dir;
  static class_310 client;

  @BeforeAll
  static void start() throws Exception {
    client = Main.start(dir.toFile());
    Main.line("/scp overrideMeleeHit true");
  }

  @Test
  void attackWithWeaponIsOneModClickAndNoGameAttack() throws Exception {
    assertEquals(List.of("L"), Received.after(WEAPON, "press key.attack", "tick", "release key.attack", "tick"));
    // The weapon is still held, so this direct call, which bypasses the key, is expected to add
    // nothing to the sent list.
    int sent = client.method_1562().sent.size();
    client.field_1761.method_2918(client.field_1724, new class_1297());
    assertEquals(sent, client.method_1562().sent.size());
  }

  @Test
  void archerWeaponTakesOverTheUseKey() throws Exception {
    assertEquals(List.of("R"), Received.after("hold DPS: 40|Class Type: Archer/Hunter", "press key.use", "tick",
        "release key.use", "tick"));
    int sent = client.method_1562().sent.size();
    assertEquals(class_1269.field_5811, client.field_1761.method_2919(client.field_1724, class_1268.field_5808));
    assertEquals(sent, client.method_1562().sent.size());
  }

  @Test
  void holdToMeleeHitsAgainWhenTheCooldownEnds() throws Exception {
    // The second 'L' needs the key kept down through the 300 ms cooldown and a 350 ms wait while
    // holdToMeleeHit is on.
    assertEquals(List.of("L", "L"), Received.after(WEAPON, "/scp holdToMeleeHit true", "tick", "press key.attack",
        "tick", "cooldown 300", "tick", "wait 350", "tick", "release key.attack", "tick"));
    Main.line("/scp holdToMeleeHit false");
  }

  @Test
  void gameAttacksWhenOverrideIsOffOrNoWeaponIsHeld() throws Exception {
    String[] attack = {"press key.attack", "tick", "release key.attack", "tick"};
    Main.line("hold");
    assertEquals(List.of("class_2824"), Received.after(attack));
    Main.line("/scp overrideMeleeHit false");
    Main.line(WEAPON);
    assertEquals(List.of("class_2824"), Received.after(attack));
    Main.line("/scp overrideMeleeHit true");
  }
}
