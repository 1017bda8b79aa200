// Stand-in for Minecraft 1.21.1's VertexFormat (class_293).
package net.minecraft;

public class class_293 {
	/** QUADS. */
	public enum class_5596 {
		field_27382
	}
}
