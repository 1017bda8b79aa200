/*
 * Carries an entity id and an enabled flag under the dannys-aot:danny_mode_sync id. The write and
 * read helpers must keep the same field order: the id first, then the boolean.
 */
package daot.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record DannyModeSyncPayload(int entityId, boolean enabled) implements class_8710 {
	public static final class_9154<DannyModeSyncPayload> TYPE = new class_9154<>(class_2960.method_60655("dannys-aot", "danny_mode_sync"));
	public static final class_9139<class_2540, DannyModeSyncPayload> STREAM_CODEC = class_9139.method_56437((buf, value) -> write(buf, value), buf -> read(buf));

	public class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	private static DannyModeSyncPayload read(class_2540 buf) {
		// Reads in the exact order write emits them; reordering either side would misread the
		// stream.
		return new DannyModeSyncPayload(buf.method_10816(), buf.readBoolean());
	}

	private static void write(class_2540 buf, DannyModeSyncPayload payload) {
		buf.method_10804(payload.entityId);
		buf.method_52964(payload.enabled);
	}
}
