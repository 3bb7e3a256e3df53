// Stand-in for the game's hand swing packet (a left click). Not part of the mod.
package net.minecraft;

public record class_2879(class_1268 hand) implements class_2596<Object> {
}
