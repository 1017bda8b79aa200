// Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540): bytes written then read back in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
	/**
	 * Fixed at 65536 bytes here; Minecraft's buffer grows as it is written.
	 */
	private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
	private int readIndex;

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			buffer.put((byte) (value & 0x7F | 0x80));
			value >>>= 7;
		}
		buffer.put((byte) value);
		return this;
	}

	/**
	 * No length limit here; Minecraft throws once a VarInt runs past five bytes.
	 */
	public int method_10816() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = buffer.get(readIndex++);
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	public class_2540 method_52964(boolean value) {
		buffer.put((byte) (value ? 1 : 0));
		return this;
	}

	public boolean readBoolean() {
		return buffer.get(readIndex++) != 0;
	}

	public class_2540 method_52940(double value) {
		buffer.putDouble(value);
		return this;
	}

	public double readDouble() {
		double value = buffer.getDouble(readIndex);
		readIndex += Double.BYTES;
		return value;
	}

	public class_2540 method_52941(float value) {
		buffer.putFloat(value);
		return this;
	}

	public float readFloat() {
		float value = buffer.getFloat(readIndex);
		readIndex += Float.BYTES;
		return value;
	}

	public class_2540 method_10814(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		method_10804(bytes.length);
		buffer.put(bytes);
		return this;
	}

	/**
	 * No maximum length is checked here, unlike Minecraft.
	 */
	public String method_19772() {
		byte[] bytes = new byte[method_10816()];
		buffer.get(readIndex, bytes);
		readIndex += bytes.length;
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
