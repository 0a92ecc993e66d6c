// Stand-in for the Minecraft client.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public AbstractClientPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreenAndShow(Screen screen) {
        gui.current = screen;
        // Fixed 854x480 size; Minecraft's setScreen uses the window's scaled size.
        if (screen != null) screen.init(this, 854, 480);
    }

    public void tick() { ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this)); }
}
