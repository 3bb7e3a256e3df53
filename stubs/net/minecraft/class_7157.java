// Stand-in for the game's command registry access. Not part of the mod.
package net.minecraft;

public interface class_7157 {
}
