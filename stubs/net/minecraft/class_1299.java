// Stand-in for Minecraft 1.21.1's EntityType (class_1299): a factory and a size.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1540> field_6089 = class_1300.<class_1540>method_5903(class_1540::new, class_1311.field_17715).method_17687(0.98F, 0.98F).method_5905("falling_block");
	public static final class_1299<class_1542> field_6052 = class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_5905("item");
	public static final class_1299<class_1667> field_6122 = class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F).method_5905("arrow");
	/**
	 * With no factory, creating a player through this type throws, where Minecraft's builder
	 * without one gives a factory that returns null.
	 */
	public static final class_1299<class_1657> field_6097 = class_1300.<class_1657>method_5903(null, class_1311.field_17715).method_17687(0.6F, 1.8F).method_5905("player");

	private final class_4049<T> field_6101;
	private final float width;
	private final float height;

	private class_1299(class_4049<T> factory, float width, float height) {
		field_6101 = factory;
		this.width = width;
		this.height = height;
	}

	/**
	 * No feature-flag check here; Minecraft returns null for a type not enabled in the world.
	 */
	public T method_5883(class_1937 world) {
		return field_6101.create(this, world);
	}

	public float method_17685() {
		return width;
	}

	public float method_17686() {
		return height;
	}

	@FunctionalInterface
	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}

	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;

		private class_1300(class_4049<T> factory) {
			this.factory = factory;
		}

		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
			return new class_1300<>(factory);
		}

		public class_1300<T> method_17687(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public class_1299<T> method_5905(String id) {
			return new class_1299<>(factory, width, height);
		}
	}
}
