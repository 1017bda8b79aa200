// Stand-in for Minecraft 1.21.1's BufferRenderer (class_286): keeps every draw instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
	/** Every buffer drawn, in order, for a run to see. */
	public static final List<class_9801> DRAWN = new ArrayList<>();
	/** The draws made with the depth test off, which show over whatever was drawn before them. */
	public static final List<class_9801> UNTESTED = new ArrayList<>();

	public static void method_43433(class_9801 buffer) {
		DRAWN.add(buffer);
		if (!RenderSystem.depthTest) UNTESTED.add(buffer);
	}
}
