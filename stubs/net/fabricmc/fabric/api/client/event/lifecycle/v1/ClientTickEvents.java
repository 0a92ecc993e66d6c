// Stand-in for Fabric API's ClientTickEvents; Minecraft.tick() fires END_CLIENT_TICK.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Listeners END_CLIENT_TICK = new Listeners();

    public interface EndTick { void onEndTick(Minecraft client); }

    public static final class Listeners extends ArrayList<EndTick> {
        public void register(EndTick listener) { add(listener); }
    }
}
