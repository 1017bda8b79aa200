package daot.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Field-less packet type under the dannys-aot:purple_ability id. Its codec writes nothing and
 * always decodes to a new empty instance.
 */
public record PurpleAbilityPayload() implements class_8710 {
	public static final class_9154<PurpleAbilityPayload> TYPE = new class_9154<>(class_2960.method_60655("dannys-aot", "purple_ability"));
	public static final class_9139<class_2540, PurpleAbilityPayload> STREAM_CODEC = class_9139.method_56437((buf, payload) -> {
	}, buf -> new PurpleAbilityPayload());

	public class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
