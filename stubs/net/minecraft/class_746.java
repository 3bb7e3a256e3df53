// Stand-in for the game's client player. Not part of the mod.
package net.minecraft;

public class class_746 extends class_1657 {
}
