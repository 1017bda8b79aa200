// Stand-in for Minecraft 1.21.1's ItemEntityRenderer (class_916): a flat quad that bobs and spins.
package net.minecraft;

import org.joml.Matrix4f;

public class class_916 extends class_897<class_1542> {
	public class_916(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public void method_3936(class_1542 item, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		method_3996(item, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	/**
	 * Draws one white quad directly, ignoring the provider and light; Minecraft renders the
	 * stack's item model, repeated for larger stacks.
	 */
	public void method_3996(class_1542 item, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		matrices.method_46416(0.0F, class_3532.method_15374((item.field_6012 + tickDelta) / 10.0F) * 0.1F + 0.1F, 0.0F);
		matrices.method_22907(class_7833.field_40716.rotation(item.method_27314(tickDelta)));
		Matrix4f matrix = matrices.method_23760().method_23761();
		class_287 quad = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
		quad.method_22918(matrix, -0.25F, 0.0F, 0.0F).method_1336(255, 255, 255, 255);
		quad.method_22918(matrix, 0.25F, 0.0F, 0.0F).method_1336(255, 255, 255, 255);
		quad.method_22918(matrix, 0.25F, 0.5F, 0.0F).method_1336(255, 255, 255, 255);
		quad.method_22918(matrix, -0.25F, 0.5F, 0.0F).method_1336(255, 255, 255, 255);
		class_286.method_43433(quad.method_60800());
		matrices.method_22909();
	}

	@Override
	public class_2960 method_3931(class_1542 item) {
		return class_2960.method_60656("textures/atlas/blocks.png");
	}
}
