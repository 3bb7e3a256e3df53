// Stand-in for the game's connection to the server: prints and keeps each packet sent. Not part of the mod.
package net.minecraft;

import host.Main;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_634 {
  public final List<class_2596<?>> sent = new CopyOnWriteArrayList<>();

  public void method_52787(class_2596<?> packet) {
    sent.add(packet);
    Main.show("[server] " + packet);
  }
}
