// Stand-in for Minecraft 1.21.1's RenderSystem: no GL here, so every call does nothing but keep whether
// the depth test is on.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_5944;

public class RenderSystem {
	/** Whether the depth test is on, as GL would hold it; off at the start, as in GL. */
	public static boolean depthTest;

	public static void enableDepthTest() {
		depthTest = true;
	}

	public static void disableDepthTest() {
		depthTest = false;
	}

	public static void depthMask(boolean mask) {
	}

	public static void enableCull() {
	}

	public static void disableCull() {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void blendFunc(GlStateManager.class_4535 source, GlStateManager.class_4534 destination) {
	}

	public static void defaultBlendFunc() {
	}

	public static void setShader(Supplier<class_5944> program) {
	}
}
