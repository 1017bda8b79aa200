// Stand-in for Minecraft 1.21.1's BufferBuilder (class_287): keeps each vertex's position and colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_287 implements class_4588 {
	private final class_293.class_5596 drawMode;
	private final List<Vector3f> positions = new ArrayList<>();
	private final List<Integer> colors = new ArrayList<>();

	public class_287(class_293.class_5596 drawMode, class_293 format) {
		this.drawMode = drawMode;
	}

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		positions.add(new Vector3f(x, y, z));
		return this;
	}

	@Override
	public class_4588 method_1336(int red, int green, int blue, int alpha) {
		colors.add(alpha << 24 | red << 16 | green << 8 | blue);
		return this;
	}

	/**
	 * An empty builder still gives a buffer here; Minecraft throws.
	 */
	public class_9801 method_60800() {
		return new class_9801(drawMode, positions, colors);
	}
}
