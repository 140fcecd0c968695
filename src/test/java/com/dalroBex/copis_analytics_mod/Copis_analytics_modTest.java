/*
 * Starts one server on a seeded save with two players, ticks it, and checks command replies and
 * the save file; the tests share that server, and playtime makes Alice leave, so the other tests
 * use Bob.
 */
package com.dalroBex.copis_analytics_mod;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import org.junit.BeforeClass;
import org.junit.Test;

public class Copis_analytics_modTest {
	static final Path SAVE = Path.of("config/copis_analytics.json");
	static MinecraftServer server;

	@BeforeClass
	public static void start() throws Exception {
		Files.createDirectories(SAVE.getParent());
		// Seeds 60000 under one UUID, so playtime should show one minute plus the seconds ticked.
		Files.writeString(SAVE, "{\"64489c85-dc2f-3078-bb85-cd87214b3810\":60000}");
		server = new MinecraftServer();
		server.line("join Alice");
		server.line("join Bob");
		// 50 ticks 25 ms apart take at least 1.25 s, hence the seconds and TPS ranges asserted
		// below.
		for (int i = 0; i < 50; i++, Thread.sleep(25)) server.tick();
	}

	@Test
	public void playtime() throws Exception {
		assertTrue(server.line("Alice playtime").matches("Playtime: 0d 0h 1m [1-9]s"));
		server.line("leave Alice");
		assertTrue(Files.readString(SAVE).matches(".+:6[1-9]\\d{3}}"));
		// When a new server loads the mod over an unparseable save, the bad file must be copied to
		// a .bak file.
		Files.writeString(SAVE, "oops");
		new MinecraftServer();
		assertTrue(Files.readString(Path.of(SAVE + ".bak")).equals("oops"));
	}

	@Test
	public void uptime() {
		assertTrue(server.line("Bob uptime").matches("Server uptime: 0d 0h 0m [1-9]s"));
	}

	@Test
	public void tps() {
		assertTrue(server.line("Bob tps").matches("TPS: (2[1-9]|3\\d|40)\\.\\d\\d"));
	}
}
