// Stand-in for Minecraft's server player.
package net.minecraft;

import java.util.UUID;

public class class_3222 {
	String name;
	public String message;

	public UUID method_5667() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	/**
	 * Ignores overlay; stores the text for line() to return.
	 */
	public void method_7353(class_2561 text, boolean overlay) {
		message = text.text();
		System.out.println("[" + name + "] " + message);
	}
}
