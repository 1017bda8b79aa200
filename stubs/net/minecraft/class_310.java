// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the client of the integrated server in
// this JVM. A tick mirrors the server world and ticks the client world; a frame draws each entity with
// its renderer, then the world-render and HUD callbacks run.
package net.minecraft;

import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;
	private final MinecraftServer server;
	private final class_1041 window = new class_1041();
	private final Map<class_1299<?>, class_897<?>> renderers = class_5619.method_32176(new class_5617.class_5618());
	public final class_315 field_1690 = new class_315();
	public final class_312 field_1729 = new class_312(this);
	public final class_757 field_1773 = new class_757(this);
	public class_638 field_1687;
	public class_746 field_1724;

	public class_310(MinecraftServer server, class_638 world, class_746 player) {
		this.server = server;
		field_1687 = world;
		field_1724 = player;
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public MinecraftServer method_1576() {
		return server;
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_1297 method_1560() {
		return field_1724;
	}

	public void method_1574() {
		// Copies the server world directly each tick; Minecraft gets entity updates as network
		// packets.
		field_1687.mirror(server.method_30002());
		field_1687.method_18116();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	@SuppressWarnings("unchecked")
	public void method_1523(boolean tick) {
		// Fixed at 1 here; Minecraft takes the partial tick from its render counter.
		float tickDelta = 1.0F;
		field_1729.method_1606(0.0);
		class_4587 matrices = new class_4587();
		field_1773.method_3186(matrices, tickDelta);
		class_4184 camera = new class_4184(new class_243(field_1724.method_23317(), field_1724.method_23320(), field_1724.method_23321()));
		class_243 eye = camera.method_19326();
		for (class_1297 entity : field_1687.method_18112()) {
			class_897<class_1297> renderer = (class_897<class_1297>) renderers.get(entity.method_5864());
			if (renderer == null) continue;
			matrices.method_22903();
			matrices.method_22904(entity.method_23317() - eye.field_1352, entity.method_23318() - eye.field_1351, entity.method_23321() - eye.field_1350);
			// Every entity gets one fixed light value here; Minecraft looks it up from the world.
			renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, new class_4597() { }, 0xF000F0);
			matrices.method_22909();
		}
		WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(matrices, camera));
		HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779() { });
	}
}
