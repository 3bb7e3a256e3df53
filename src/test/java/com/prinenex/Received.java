package com.prinenex;

import host.Main;
import java.util.List;
import net.minecraft.class_2596;
import net.minecraft.class_2879;
import net.minecraft.class_2886;
import net.minecraft.class_310;

/** What the server receives while the user's lines run, and in the 1.5 s of ticks after them. */
final class Received {
  static List<String> after(String... lines) throws InterruptedException {
    List<class_2596<?>> packets = class_310.method_1551().method_1562().sent;
    int before = packets.size();
    for (String line : lines) Main.line(line);
    Main.line("tick 30 50");
    return packets.subList(before, packets.size()).stream()
        .map(p -> p instanceof class_2886 ? "R" : p instanceof class_2879 ? "L" : p.getClass().getSimpleName())
        .toList();
  }
}
