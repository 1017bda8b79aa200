// Stand-in for Minecraft 1.21.1's Entity (class_1297): position, motion, rotation, ids, tracked data,
// riding and removal. No physics: tick() does nothing here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
	private static final AtomicInteger CURRENT_ID = new AtomicInteger();
	private final class_1299<?> type;
	private final class_1937 world;
	private int id = CURRENT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	private class_243 velocity = class_243.field_1353;
	private class_5529 removalReason;
	private class_1297 vehicle;
	private final List<class_1297> passengers = new ArrayList<>();
	public boolean field_5960;
	public boolean field_6037;
	public int field_6012;
	public float field_5973;
	public float field_6039;
	public float field_5982;
	public float field_6004;
	protected final class_5819 field_5974 = new class_5819();
	protected final class_2945 field_6011;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		method_5693(builder);
		field_6011 = builder.method_56911();
	}

	protected abstract void method_5693(class_2945.class_9222 builder);

	protected abstract void method_5749(class_2487 nbt);

	protected abstract void method_5652(class_2487 nbt);

	public void method_5773() {
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public class_1937 method_37908() {
		return world;
	}

	public int method_5628() {
		return id;
	}

	public void method_5838(int id) {
		this.id = id;
	}

	public UUID method_5667() {
		return uuid;
	}

	public void method_5826(UUID uuid) {
		this.uuid = uuid;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public double method_23320() {
		return y + method_5751();
	}

	public float method_5751() {
		// Every type gets 0.85 of its height, so a player (1.8) gets 1.53 here, where Minecraft
		// gives it 1.62.
		return type.method_17686() * 0.85F;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Yaw, pitch and the step count are dropped and the entity jumps at once, where Minecraft
	 * eases it over the steps.
	 */
	public void method_5759(double x, double y, double z, float yaw, float pitch, int interpolationSteps) {
		method_5814(x, y, z);
	}

	public class_238 method_5829() {
		double halfWidth = type.method_17685() / 2.0;
		return new class_238(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.method_17686(), z + halfWidth);
	}

	public class_238 method_5830() {
		return method_5829();
	}

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18800(double x, double y, double z) {
		velocity = new class_243(x, y, z);
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	public void method_5847(float headYaw) {
	}

	/** Turns by mouse movement, 0.15 degrees a unit. */
	public void method_5872(double cursorDeltaX, double cursorDeltaY) {
		yaw += (float) cursorDeltaX * 0.15F;
		pitch = Math.max(-90.0F, Math.min(90.0F, pitch + (float) cursorDeltaY * 0.15F));
	}

	/** The unit look vector: yaw 0 looks along +Z, pitch 90 straight down. */
	public class_243 method_5720() {
		double p = Math.toRadians(pitch);
		double w = Math.toRadians(-yaw);
		return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}

	public float method_5739(class_1297 other) {
		return (float) method_19538().method_1022(other.method_19538());
	}

	public void method_5875(boolean noGravity) {
	}

	public void method_5648(boolean invisible) {
	}

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	/**
	 * Only removal counts here; Minecraft also checks invulnerability, fire immunity and
	 * fall-damage immunity.
	 */
	public boolean method_5679(class_1282 source) {
		return method_31481();
	}

	public class_8109 method_48923() {
		return world.method_48963();
	}

	public void method_31472() {
		method_5650(class_5529.field_26999);
	}

	public void method_5650(class_5529 reason) {
		method_31745(reason);
	}

	/** Marks it removed, as an unload does, without the remove() that a discard or kill goes through. */
	public void method_31745(class_5529 reason) {
		removalReason = reason;
	}

	public boolean method_31481() {
		return removalReason != null;
	}

	public boolean method_5805() {
		return !method_31481();
	}

	public boolean method_5640(double distance) {
		return true;
	}

	public boolean method_5863() {
		return false;
	}

	public boolean method_5753() {
		return false;
	}

	public boolean method_5810() {
		return false;
	}

	public boolean method_30948() {
		return false;
	}

	public boolean method_30949(class_1297 other) {
		return other.method_30948();
	}

	/**
	 * It always succeeds and never dismounts first, so an old vehicle keeps this passenger;
	 * Minecraft refuses invalid mounts and stops riding before remounting.
	 */
	public boolean method_5804(class_1297 vehicle) {
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public boolean method_5626(class_1297 passenger) {
		return passengers.contains(passenger);
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public class_1309 method_5642() {
		return null;
	}

	/** KILLED, DISCARDED, UNLOADED_TO_CHUNK. */
	public enum class_5529 {
		field_26998, field_26999, field_27000
	}
}
