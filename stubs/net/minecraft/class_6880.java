// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880): a holder of a value.
package net.minecraft;

@FunctionalInterface
public interface class_6880<T> {
	T comp_349();

	static <T> class_6880<T> method_40223(T value) {
		return () -> value;
	}
}
