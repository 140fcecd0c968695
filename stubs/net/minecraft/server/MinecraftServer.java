// Stand-in for the Minecraft server, with a console.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3244;

public class MinecraftServer {
	final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	final HashMap<String, class_3244> connections = new HashMap<>();

	public MinecraftServer() throws Exception {
		// Runs the first main entrypoint from fabric.mod.json itself, which the Fabric loader does
		// in a real setup.
		String entrypoint = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json")))
				.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
		((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
		// Callbacks get null registry access and environment.
		CommandRegistrationCallback.EVENT.forEach(callback -> callback.register(dispatcher, null, null));
	}

	public void tick() {
		// Fires only the start-of-tick event; nothing else is ticked.
		ServerTickEvents.START_SERVER_TICK.forEach(listener -> listener.accept(this));
	}

	public String line(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			var connection = connections.computeIfAbsent(words[1], class_3244::new);
			ServerPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(connection, null, this));
		} else if (words[0].equals("leave")) {
			var connection = connections.remove(words[1]);
			ServerPlayConnectionEvents.DISCONNECT.forEach(listener -> listener.accept(connection, this));
		} else {
			var player = connections.get(words[0]).field_14140;
			dispatcher.execute(words[1], () -> player);
			return player.message;
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		var server = new MinecraftServer();
		var console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = ""; !line.equals("stop"); Thread.sleep(50)) {
			server.tick();
			if (console.ready() && !(line = console.readLine()).equals("stop")) server.line(line);
		}
	}
}
