// Stand-in for the game's interaction manager, the mixins' target: its own attack and item use.
// Not part of the mod.
package net.minecraft;

public class class_636 {
  private final class_634 connection;

  public class_636(class_634 connection) {
    this.connection = connection;
  }

  public void method_2918(class_1657 player, class_1297 target) {
    connection.method_52787(new class_2824(target));
  }

  public class_1269 method_2919(class_1657 player, class_1268 hand) {
    connection.method_52787(new class_2886(hand, 0, player.method_36454(), player.method_36455()));
    return class_1269.field_5812;
  }
}
