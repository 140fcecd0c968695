// Stand-in for Fabric API's server tick event.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;

public interface ServerTickEvents {
	Event<Consumer<Object>> START_SERVER_TICK = new Event<>();
}
