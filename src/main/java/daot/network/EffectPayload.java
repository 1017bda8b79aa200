package daot.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** A named visual effect at a point, played by the client; "blood" for a hit on a titan. */
public record EffectPayload(String effect, double x, double y, double z, float scale) implements class_8710 {
	public static final class_9154<EffectPayload> TYPE =
		new class_9154<>(class_2960.method_60655("dannys-aot", "effect"));
	public static final class_9139<class_2540, EffectPayload> STREAM_CODEC =
		class_9139.method_56437((buf, p) -> write(buf, p), buf -> read(buf));

	public class_9154<? extends class_8710> method_56479() { return TYPE; }

	private static EffectPayload read(class_2540 buf) {
		// Same order as write: the name, the three coordinates, then the scale.
		return new EffectPayload(buf.method_19772(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
	}

	private static void write(class_2540 buf, EffectPayload p) {
		buf.method_10814(p.effect);
		buf.method_52940(p.x);
		buf.method_52940(p.y);
		buf.method_52940(p.z);
		buf.method_52941(p.scale);
	}
}
