// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
	private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
	private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new LinkedHashMap<>();

	public static PayloadTypeRegistry playC2S() {
		return C2S;
	}

	public static PayloadTypeRegistry playS2C() {
		return S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
		if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Duplicate payload type " + id.comp_2242());
	}

	public Set<class_8710.class_9154<?>> types() {
		return codecs.keySet();
	}

	/** Encodes the payload with its registered codec and decodes what arrives, as a connection does. */
	@SuppressWarnings("unchecked")
	<T extends class_8710> T transmit(T payload) {
		// Fabric's registry has no such method; the payload crosses a fresh buffer, so only what
		// its codec writes and reads survives the trip.
		class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException("Payload type not registered: " + payload.method_56479().comp_2242());
		class_2540 buf = new class_2540();
		codec.encode(buf, payload);
		return codec.decode(buf);
	}
}
