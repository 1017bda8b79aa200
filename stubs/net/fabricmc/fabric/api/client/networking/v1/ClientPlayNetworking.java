// Stand-in for Fabric API's ClientPlayNetworking: payloads go to the client's own player on the
// integrated server; receivers run at once.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static void send(class_8710 payload) {
		class_310 client = class_310.method_1551();
		class_8710 received = ServerPlayNetworking.transmit(payload);
		ServerPlayNetworking.receive(received, client.method_1576().method_3760().method_14602(client.field_1724.method_5667()));
	}

	/** Hands a payload that the server sent to the receiver of its type. */
	@SuppressWarnings("unchecked")
	public static <T extends class_8710> void receive(T payload, class_310 client) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
		if (handler != null) handler.receive(payload, new Context(client));
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
		public class_746 player() {
			return client.field_1724;
		}
	}
}
