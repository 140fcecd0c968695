// Stand-in for Minecraft's player connection.
package net.minecraft;

public class class_3244 {
	public final class_3222 field_14140 = new class_3222();

	public class_3244(String name) {
		field_14140.name = name;
	}
}
