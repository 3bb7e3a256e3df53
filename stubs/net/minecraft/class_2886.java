// Stand-in for the game's use item packet (a right click). Not part of the mod.
package net.minecraft;

public record class_2886(class_1268 hand, int sequence, float yaw, float pitch) implements class_2596<Object> {
}
