// Stand-in for Minecraft's Gui, holding the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public Screen current;

    public Screen screen() { return current; }
}
