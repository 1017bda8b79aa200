// Stand-in for Minecraft 1.21.1's VertexConsumer (class_4588).
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);

	class_4588 method_1336(int red, int green, int blue, int alpha);

	default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
		return method_22912(position.x, position.y, position.z);
	}
}
