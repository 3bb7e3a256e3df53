/*
 * Checks the benchmark HUD and how the click delay follows the server tick rate, on one shared
 * client. drawn() runs lines and returns only the [hud] lines they add to Main.shown.
 */
package com.prinenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Main;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
  @TempDir
  static Path dir;

  @BeforeAll
  static void start() {
    Main.start(dir.toFile());
  }

  static List<String> drawn(String... lines) throws Exception {
    int before = Main.shown.size();
    for (String line : lines) Main.line(line);
    return Main.shown.subList(before, Main.shown.size()).stream().filter(l -> l.startsWith("[hud]")).toList();
  }

  @Test
  void hudDrawsBothRatesRightAlignedInItsColour() throws Exception {
    // -16776961 is the int form of 0xFF0000FF, the colour each checked line must end with.
    List<String> drawn = drawn("/scp benchmarkHud true", "/scp hudTextColor -16776961",
        "press key.spell-caster-plus.spell_1", "tick", "release key.spell-caster-plus.spell_1", "tick 20 50", "render 5");
    assertEquals(10, drawn.size());
    Pattern line = Pattern.compile("\\[hud\\] (Spells|Clicks)/s: (\\d+\\.\\d\\d) at (\\d+),(\\d+) #FF0000FF");
    // Of the ten lines, only the last two are checked. At 6 px a character plus 4 characters for
    // '/s: ', 'Spells/s: 3.00' is 14 characters or 84 px, so it must start at x 337.
    for (String text : drawn.subList(8, 10)) {
      Matcher m = line.matcher(text);
      assertTrue(m.matches(), text);
      assertTrue(Double.parseDouble(m.group(2)) > 0, text);
      // Right edge 2 px inside the box, which is 4 px from the window's right side (427 wide).
      assertEquals(421, Integer.parseInt(m.group(3)) + 6 * (m.group(1).length() + 4 + m.group(2).length()));
    }
    Main.line("/scp benchmarkHud false");
    assertEquals(List.of(), drawn("render 5"));
  }

  @Test
  void clickDelayFollowsTheServerTickRate() throws Exception {
    Main.line("/scp clickDelay 10");
    Main.line("tick 10 100");
    // Ten ticks 100 ms apart slow the measured rate, so a clickDelay of 10 is expected to land
    // anywhere in 190..300 ms.
    long delay = PrineNex.getOptimalClickDelay();
    assertTrue(delay >= 190 && delay <= 300, "delay " + delay);
    assertEquals(3 * delay, PrineNex.getSpellCastDelay());
    Main.line("/scp clickDelay -300");
    // Even -300 gives 50, a floor at this tick rate.
    assertEquals(50, PrineNex.getOptimalClickDelay());
  }
}
