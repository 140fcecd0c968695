// Stand-in for Minecraft's command source.
package net.minecraft;

public interface class_2168 {
	class_3222 method_9207();
}
