// Stand-in for Minecraft 1.21.1's BuiltBuffer (class_9801): the vertices of one draw, colours as ARGB.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

public record class_9801(class_293.class_5596 drawMode, List<Vector3f> positions, List<Integer> colors) {
}
