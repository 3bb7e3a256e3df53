// Stand-in for the game's render tick counter. Not part of the mod.
package net.minecraft;

public interface class_9779 {
}
