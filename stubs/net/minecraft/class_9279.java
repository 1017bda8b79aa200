// Stand-in for Minecraft 1.21.1's NbtComponent (class_9279): custom data of a stack.
package net.minecraft;

public final class class_9279 {
	private final class_2487 nbt;

	private class_9279(class_2487 nbt) {
		this.nbt = nbt;
	}

	public static class_9279 method_57456(class_2487 nbt) {
		return new class_9279(nbt.method_10553());
	}

	public boolean method_57450(String key) {
		return nbt.method_10545(key);
	}

	public class_2487 method_57461() {
		return nbt.method_10553();
	}
}
