// Stand-in for Minecraft 1.21.1's TrackedData (class_2940): a key of an entity's tracked data.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
