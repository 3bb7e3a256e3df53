// Stand-in for the game's attack packet. Not part of the mod.
package net.minecraft;

public record class_2824(class_1297 target) implements class_2596<Object> {
}
