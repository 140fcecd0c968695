// Stand-in for Fabric API's player connection events.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;

public interface ServerPlayConnectionEvents {
	Event<Join> JOIN = new Event<>();
	/**
	 * A plain BiConsumer here, not Fabric API's Disconnect interface.
	 */
	Event<BiConsumer<class_3244, Object>> DISCONNECT = new Event<>();

	interface Join {
		void onPlayReady(class_3244 connection, Object sender, Object server);
	}
}
