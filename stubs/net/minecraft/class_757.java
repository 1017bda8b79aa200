// Stand-in for Minecraft 1.21.1's GameRenderer (class_757): the view bob, and the shader the mod names.
package net.minecraft;

public class class_757 {
	private static final class_5944 POSITION_COLOR = new class_5944();
	private final class_310 field_4015;

	public class_757(class_310 client) {
		field_4015 = client;
	}

	public static class_5944 method_34540() {
		return POSITION_COLOR;
	}

	/** Sways the view with the player's stride: sideways and down, with a small roll and pitch. */
	public void method_3186(class_4587 matrices, float tickDelta) {
		if (field_4015.method_1560() instanceof class_1657 player) {
			float phase = -(player.field_5973 + (player.field_5973 - player.field_6039) * tickDelta) * (float) Math.PI;
			float stride = class_3532.method_16439(tickDelta, player.field_7505, player.field_7483);
			matrices.method_46416(class_3532.method_15374(phase) * stride * 0.5F, -Math.abs(class_3532.method_15362(phase) * stride), 0.0F);
			matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(phase) * stride * 3.0F));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(Math.abs(class_3532.method_15362(phase - 0.2F) * stride) * 5.0F));
		}
	}
}
