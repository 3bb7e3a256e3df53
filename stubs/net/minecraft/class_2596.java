// Stand-in for the game's packet. Not part of the mod.
package net.minecraft;

public interface class_2596<T> {
}
