/*
 * Tracks each player's total playtime, server uptime and a measured tick rate, and reports them
 * through the chat commands playtime, uptime and tps. Playtime totals are kept in a JSON file
 * under config and loaded once at startup, before any handler is registered. A join records when
 * the session started. A disconnect adds the elapsed session to the total, drops the start entry
 * and rewrites the file. The tick callback counts ticks and works out a new rate about once a
 * second.
 */
package com.dalroBex.copis_analytics_mod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class Copis_analytics_mod implements ModInitializer {
	public static final String MOD_ID = "copisanalyticsmod";
	/**
	 * Milliseconds from finished sessions, keyed by player UUID; only this map is saved.
	 */
	private final Map<UUID, Long> playtime = new HashMap<>();
	/**
	 * Holds an entry only between a player's join and their disconnect.
	 */
	private final Map<UUID, Long> joinTime = new HashMap<>();
	private long serverStart;
	private double tps = 20;
	private long lastTick = System.currentTimeMillis();
	private int tickCounter = 0;
	private File saveFile;
	private final Gson gson = new Gson();

	@Override
	public void onInitialize() {
		serverStart = System.currentTimeMillis();
		saveFile = new File("config", "copis_analytics.json");
		loadPlaytime();

		ServerPlayConnectionEvents.JOIN.register((net, sender, server) -> {
			UUID uuid = net.field_14140.method_5667();
			joinTime.put(uuid, System.currentTimeMillis());
		});

		ServerPlayConnectionEvents.DISCONNECT.register((net, server) -> {
			UUID uuid = net.field_14140.method_5667();
			// With no recorded join, the default of now makes the added session zero.
			long joined = joinTime.getOrDefault(uuid, System.currentTimeMillis());
			playtime.put(uuid, playtime.getOrDefault(uuid, 0L) + (System.currentTimeMillis() - joined));
			joinTime.remove(uuid);
			savePlaytime();
		});

		ServerTickEvents.START_SERVER_TICK.register(server -> {
			tickCounter++;
			long now = System.currentTimeMillis();
			if (now - lastTick >= 1000) {
				// Divides the ticks counted in this window by its length in seconds, e.g. 41 ticks
				// over 2050 ms gives 41 / 2.05 = 20.0.
				tps = tickCounter / ((now - lastTick) / 1000.0);
				tickCounter = 0;
				lastTick = now;
			}
		});

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> {
			dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("playtime")
					.executes(ctx -> {
						class_3222 player = ctx.getSource().method_9207();
						long time = getPlaytime(player);
						player.method_7353(class_2561.method_30163("Playtime: " + formatMillis(time)), false);
						return 1;
					}));

			dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("uptime")
					.executes(ctx -> {
						class_3222 player = ctx.getSource().method_9207();
						long uptime = System.currentTimeMillis() - serverStart;
						player.method_7353(class_2561.method_30163("Server uptime: " + formatMillis(uptime)), false);
						return 1;
					}));

			dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("tps")
					.executes(ctx -> {
						class_3222 player = ctx.getSource().method_9207();
						player.method_7353(class_2561.method_30163("TPS: " + String.format("%.2f", tps)), false);
						return 1;
					}));
		});
	}

	private long getPlaytime(class_3222 player) {
		UUID uuid = player.method_5667();
		long total = playtime.getOrDefault(uuid, 0L);
		// Adds the open session so the result is live while the player is online.
		if (joinTime.containsKey(uuid)) {
			total += System.currentTimeMillis() - joinTime.get(uuid);
		}
		return total;
	}

	private String formatMillis(long millis) {
		// Example: 90061000 ms gives 90061 s, 1501 m, 25 h and 1 d, and after the remainders "1d
		// 1h 1m 1s".
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		hours %= 24;
		minutes %= 60;
		seconds %= 60;
		return days + "d " + hours + "h " + minutes + "m " + seconds + "s";
	}

	private void savePlaytime() {
		try {
			// Creates the config directory before the first write.
			if (!saveFile.getParentFile().exists()) saveFile.getParentFile().mkdirs();
			FileWriter writer = new FileWriter(saveFile);
			// Writes the whole map, so the file holds every total known to the process.
			gson.toJson(playtime, writer);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPlaytime() {
		try {
			if (!saveFile.exists()) return;
			FileReader reader = new FileReader(saveFile);
			// Gson reads the stored numbers as doubles
			Map<UUID, Double> raw = gson.fromJson(reader, new TypeToken<Map<UUID, Double>>() {}.getType());
			reader.close();
			// Turns each double back into whole milliseconds, dropping any fraction.
			if (raw != null) raw.forEach((k, v) -> playtime.put(k, v.longValue()));
		} catch (Exception e) {
			e.printStackTrace();
			// On a read or parse failure the bad file is moved to a .bak name, so the next save
			// writes a new file instead of overwriting it.
			saveFile.renameTo(new File(saveFile + ".bak"));
		}
	}
}
