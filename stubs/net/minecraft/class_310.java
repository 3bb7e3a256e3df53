// Stand-in for the game's client (MinecraftClient), with the host's part: it loads the mod's
// "client" entrypoints, joins a world, ticks and handles input. Not part of the mod.
package net.minecraft;

import host.Loader;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
  private static class_310 instance;
  public final File field_1697;
  public class_746 field_1724;
  public class_638 field_1687;
  public class_636 field_1761;
  public final class_315 field_1690 = new class_315();
  public final class_327 field_1772 = new class_327();
  public class_437 field_1755;
  private class_634 connection;
  private final class_1041 window = new class_1041();
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

  /** As the real loader does from the client's constructor, once the run directory is set. */
  public class_310(File runDirectory) {
    instance = this;
    field_1697 = runDirectory;
    for (ClientModInitializer mod : Loader.entrypoints("client", ClientModInitializer.class)) {
      mod.onInitializeClient();
    }
  }

  public static class_310 method_1551() {
    return instance;
  }

  /** Joins a world: its server's connection, the interaction manager, the player, the world. */
  public void joinWorld() {
    connection = new class_634();
    field_1761 = new class_636(connection);
    field_1724 = new class_746();
    field_1687 = new class_638();
  }

  public class_634 method_1562() {
    return connection;
  }

  public class_1041 method_22683() {
    return window;
  }

  public void method_1507(class_437 screen) {
    field_1755 = screen;
  }

  /** Queued, and run on the next tick. */
  public void execute(Runnable task) {
    tasks.add(task);
  }

  /** One client tick. */
  public void method_1574() {
    if (field_1687 != null) field_1687.time++;
    method_1508();
    for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
  }

  /** Input handling: each pending attack press attacks the entity in front, each use press uses the held item. */
  public void method_1508() {
    if (field_1724 == null) return;
    while (field_1690.field_1886.method_1436()) field_1761.method_2918(field_1724, new class_1297());
    while (field_1690.field_1904.method_1436()) field_1761.method_2919(field_1724, class_1268.field_5808);
  }
}
