// Stand-in for Minecraft's slider; setValue(0..1) is a drag.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(message);
        this.value = value;
    }

    /**
     * Public here; Minecraft keeps setValue private.
     */
    public void setValue(double position) {
        double old = value;
        value = Math.max(0, Math.min(1, position));
        if (old != value) applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
