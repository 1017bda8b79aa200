// Stand-in for Minecraft 1.21.1's DrawContext (class_332).
package net.minecraft;

public class class_332 {
}
