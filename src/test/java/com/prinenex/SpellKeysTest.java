/*
 * Checks the spell keys on one shared client: tests press and release
 * key.spell-caster-plus.spell_N through Main.line and read the clicks the server received from
 * Received.after as 'R' and 'L'. The connection swapped in one test is put back before that test
 * calls Received.after, which reads the sent list of whatever connection method_1562 returns.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Main;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_2596;
import net.minecraft.class_2886;
import net.minecraft.class_634;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellKeysTest {
  @TempDir
  static Path dir;
  static class_310 client;

  @BeforeAll
  static void start() {
    client = Main.start(dir.toFile());
  }

  @Test
  void pressedSpellKeySendsItsClicks() throws Exception {
    // Set so the last 'R' can be compared whole, with 0 and these two angles following the hand.
    client.field_1724.yaw = 90;
    client.field_1724.pitch = 10;
    assertEquals(List.of("R", "L", "R"), Received.after("press key.spell-caster-plus.spell_1", "tick",
        "release key.spell-caster-plus.spell_1", "tick"));
    List<?> sent = client.method_1562().sent;
    assertEquals(new class_2886(class_1268.field_5808, 0, 90, 10), sent.get(sent.size() - 1));
  }

  @Test
  void archerWeaponSwapsEveryClick() throws Exception {
    Main.line("hold Class Type: Archer/Hunter");
    assertEquals(List.of("L", "L", "R"), Received.after("press key.spell-caster-plus.spell_4", "tick",
        "release key.spell-caster-plus.spell_4", "tick", "hold"));
  }

  @Test
  void castThatDoesNotFitIsRefusedWholeAndFitsOnceSent() throws Exception {
    // The six clicks are two whole three-click casts; spell_3's clicks are expected to be missing
    // entirely rather than cut short.
    assertEquals(List.of("R", "L", "R", "R", "R", "R"), Received.after("press key.spell-caster-plus.spell_1",
        "press key.spell-caster-plus.spell_2", "press key.spell-caster-plus.spell_3", "tick",
        "release key.spell-caster-plus.spell_1", "release key.spell-caster-plus.spell_2",
        "release key.spell-caster-plus.spell_3", "tick"));
    // Once the earlier casts have gone out, spell_3 alone sends all three of its clicks.
    assertEquals(List.of("R", "L", "L"), Received.after("press key.spell-caster-plus.spell_3", "tick",
        "release key.spell-caster-plus.spell_3", "tick"));
  }

  @Test
  void clicksThatFailToSendFreeTheirRoom() throws Exception {
    Field connection = class_310.class.getDeclaredField("connection");
    connection.setAccessible(true);
    Object working = connection.get(client);
    connection.set(client, new class_634() {
      @Override
      public void method_52787(class_2596<?> packet) {
        throw new IllegalStateException("connection closed");
      }
    });
    // If failed sends kept their room, three rounds would fill it, and the final spell_1 cast
    // would not send R L R.
    for (int i = 0; i < 3; i++) {
      Main.line("press key.spell-caster-plus.spell_1");
      Main.line("tick");
      Main.line("release key.spell-caster-plus.spell_1");
      Main.line("tick");
      Main.line("wait 100");
    }
    connection.set(client, working);
    assertEquals(List.of("R", "L", "R"), Received.after("press key.spell-caster-plus.spell_1", "tick",
        "release key.spell-caster-plus.spell_1", "tick"));
  }

  @Test
  void heldKeyCastsAgainOnlyWithHoldToMultiCast() throws Exception {
    // Held for ten 50 ms ticks, spell_2 casts once; with holdToMultiCast on, the same hold is
    // expected to cast twice, giving six clicks.
    String[] holdSpell2 = {"press key.spell-caster-plus.spell_2", "tick 10 50", "release key.spell-caster-plus.spell_2", "tick"};
    assertEquals(3, Received.after(holdSpell2).size());
    Main.line("/scp holdToMultiCast true");
    assertEquals(6, Received.after(holdSpell2).size());
    Main.line("/scp holdToMultiCast false");
  }
}
