// Stand-in for the game's main: creates the client on run/, joins a world, and plays the user's
// lines from standard input (see README), printing what the game would show. Not part of the mod.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

public final class Main {
  /** Every line shown, in order. */
  public static final List<String> shown = new CopyOnWriteArrayList<>();
  private static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
  private static final FabricClientCommandSource chat = new FabricClientCommandSource() {
    @Override
    public void sendFeedback(class_2561 message) {
      show("[chat] " + message.getString());
    }

    @Override
    public void sendError(class_2561 message) {
      show("[chat error] " + message.getString());
    }
  };
  private static class_310 client;

  public static void main(String[] args) throws Exception {
    start(new File("run"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
      try {
        line(line.strip());
      } catch (RuntimeException e) {
        show("[error] " + e);
      }
    }
  }

  public static void show(String line) {
    shown.add(line);
    System.out.println(line);
  }

  /** Creates the client on this run directory and joins a world. */
  public static class_310 start(File runDirectory) {
    client = new class_310(runDirectory);
    client.joinWorld();
    ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
    return client;
  }

  /** One action of the user's. */
  public static void line(String line) throws InterruptedException {
    String[] words = line.split(" +");
    String rest = line.substring(words[0].length()).strip();
    class_437 screen = client.field_1755;
    if (line.startsWith("/")) {
      try {
        dispatcher.execute(line.substring(1), chat);
      } catch (CommandSyntaxException e) {
        chat.sendError(class_2561.method_43470(e.getMessage()));
      }
      return;
    }
    switch (words[0]) {
      case "" -> { }
      case "hold" -> client.field_1724.held = rest.isEmpty() ? new class_1799() : new class_1799(rest.split("\\|"));
      // The cooldown is counted in milliseconds of wall time and kept per stack object, so a later
      // `hold` makes a new stack that is not cooling down. The game counts cooldowns in ticks and
      // keys them by the item's cooldown group.
      case "cooldown" -> client.field_1724.method_7357().set(client.field_1724.method_6047(), number(words, 1, 0));
      case "press", "release" -> {
        class_304 key = class_304.KEYS.get(rest);
        if (key == null) show("unknown key: " + rest);
        else if (words[0].equals("press")) key.press();
        else key.release();
      }
      case "tick" -> {
        for (int i = 0; i < number(words, 1, 1); i++) {
          if (i > 0) Thread.sleep(number(words, 2, 50));
          client.method_1574();
        }
      }
      case "wait" -> Thread.sleep(number(words, 1, 0));
      case "render" -> {
        for (int i = 0; i < number(words, 1, 1); i++) HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779() {});
      }
      case "screen" -> {
        show("[screen] " + (screen == null ? "none" : screen.field_22785.getString()));
        if (screen instanceof YACLScreen config) config.lines().forEach(option -> show("  " + option));
      }
      case "set", "save" -> {
        if (!(screen instanceof YACLScreen config)) show("no config screen is open");
        else if (words[0].equals("save")) config.save();
        else config.set(rest.substring(0, rest.indexOf('=')), rest.substring(rest.indexOf('=') + 1));
      }
      case "close" -> {
        if (screen != null) screen.method_25419();
      }
      case "modmenu" -> {
        class_437 mods = new class_437(class_2561.method_43470("Mods"));
        client.method_1507(mods);
        for (ModMenuApi api : Loader.entrypoints("modmenu", ModMenuApi.class)) {
          client.method_1507(api.getModConfigScreenFactory().create(mods));
        }
      }
      default -> show("unknown: " + line);
    }
  }

  private static int number(String[] words, int index, int otherwise) {
    return words.length > index ? Integer.parseInt(words[index]) : otherwise;
  }
}
