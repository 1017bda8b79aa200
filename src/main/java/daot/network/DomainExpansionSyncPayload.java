/*
 * Serializes a domain state under the dannys-aot:domain_expansion_sync id: an entity id, an
 * enabled flag, a center as three doubles, and a float radius. The read and write helpers form the
 * codec and must agree on field order.
 */
package daot.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** 领域状态同步 */
public record DomainExpansionSyncPayload(int entityId, boolean enabled,
    double centerX, double centerY, double centerZ, float radius) implements class_8710 {
	public static final class_9154<DomainExpansionSyncPayload> TYPE =
		new class_9154<>(class_2960.method_60655("dannys-aot", "domain_expansion_sync"));
	public static final class_9139<class_2540, DomainExpansionSyncPayload> STREAM_CODEC =
		class_9139.method_56437((buf, p) -> write(buf, p), buf -> read(buf));

	public class_9154<? extends class_8710> method_56479() { return TYPE; }

	/**
	 * The order must mirror write: id, flag, x, y, z, then radius. The three doubles are
	 * positional, so swapping two would silently move the center.
	 */
	private static DomainExpansionSyncPayload read(class_2540 buf) {
		return new DomainExpansionSyncPayload(
			buf.method_10816(), buf.readBoolean(),
			buf.readDouble(), buf.readDouble(), buf.readDouble(),
			buf.readFloat());
	}

	/**
	 * Each call here is matched to a read of the same type at the same position in read.
	 */
	private static void write(class_2540 buf, DomainExpansionSyncPayload p) {
		buf.method_10804(p.entityId);
		buf.method_52964(p.enabled);
		buf.method_52940(p.centerX);
		buf.method_52940(p.centerY);
		buf.method_52940(p.centerZ);
		buf.method_52941(p.radius);
	}
}
