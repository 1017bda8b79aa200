/*
 * Field-less packet under the dannys-aot:domain_expansion id. Its codec writes no bytes, and each
 * decode builds a new empty instance.
 */
package daot.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** 领域展开请求 */
public record DomainExpansionPayload() implements class_8710 {
	public static final class_9154<DomainExpansionPayload> TYPE =
		new class_9154<>(class_2960.method_60655("dannys-aot", "domain_expansion"));
	public static final class_9139<class_2540, DomainExpansionPayload> STREAM_CODEC =
		class_9139.method_56437((buf, value) -> { }, buf -> new DomainExpansionPayload());

	public class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
