// Stand-in for Fabric Loader's client launcher: reads the mod's fabric.mod.json, runs its "main" then
// its "client" entrypoints, checks that every mixin was woven (by the MixinAgent), and runs the game:
// an integrated server with one player, and the client of that player.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.launch.MixinAgent;
import net.minecraft.class_2378;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class KnotClient {
	/** The entrypoint classes run, "main" ones first. */
	public static final List<String> ENTRYPOINTS = new ArrayList<>();
	public static MinecraftServer server;

	/** Runs the entrypoints (once a JVM), then starts a new server with one player and its client. */
	public static MinecraftServer boot() throws Exception {
		if (ENTRYPOINTS.isEmpty()) {
			JsonObject mod;
			try (InputStreamReader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
				mod = new JsonParser().parse(in).getAsJsonObject();
			}
			for (String kind : List.of("main", "client")) {
				for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
					Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
					if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
					else ((ClientModInitializer) instance).onInitializeClient();
					ENTRYPOINTS.add(entrypoint.getAsString());
				}
			}
			MixinAgent.audit();
		}
		server = new MinecraftServer();
		class_3222 player = join();
		class_638 world = new class_638();
		class_746 clientPlayer = new class_746(world, player.method_5667());
		clientPlayer.method_5838(player.method_5628());
		world.method_53875(clientPlayer);
		new class_310(server, world, clientPlayer);
		return server;
	}

	/** A player joins the server; it has no client here. */
	public static class_3222 join() {
		class_3222 player = new class_3222(server.method_30002(), UUID.randomUUID());
		server.method_3760().method_14571().add(player);
		server.method_30002().method_8649(player);
		return player;
	}

	/** One game tick: the server's, then the client's. */
	public static void tick() {
		server.method_3748(() -> true);
		class_310.method_1551().method_1574();
	}

	public static void main(String[] args) throws Exception {
		boot();
		System.out.println("Entrypoints: " + ENTRYPOINTS);
		System.out.println("Mixin configs woven: " + MixinAgent.CONFIGS);
		print("Items", class_7923.field_41178);
		print("Entity types", class_7923.field_41177);
		print("Sound events", class_7923.field_41172);
		System.out.println("Payloads to the server: " + PayloadTypeRegistry.playC2S().types().stream().map(type -> type.comp_2242()).toList());
		System.out.println("Payloads to the client: " + PayloadTypeRegistry.playS2C().types().stream().map(type -> type.comp_2242()).toList());
		System.out.println("Key bindings: " + class_304.field_1657.keySet());
		System.out.println("Commands: " + server.method_3734().method_9235().getCommands().keySet());
		int ticks = 100;
		for (int i = 0; i < ticks; i++) {
			tick();
			class_310.method_1551().method_1523(true);
		}
		System.out.println("Ran " + ticks + " ticks (" + ticks / 20 + " seconds), a frame each.");
	}

	private static void print(String what, class_2378<?> registry) {
		System.out.println(what + ": " + registry.method_10235());
	}
}
