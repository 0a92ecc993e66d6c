// Stand-in for Minecraft's Button; onPress() presses it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

    /**
     * Ignores bounds; Minecraft's Button.Builder stores them for the built button.
     */
    public Button bounds(int x, int y, int width, int height) { return this; }

    public Button build() { return this; }

    public void onPress() { onPress.onPress(this); }

    public interface OnPress { void onPress(Button button); }
}
