/*
 * Builds a settings screen whose widgets write straight into TorveRa.config. The toggle flips the
 * enabled flag, and seven FloatSliders map a 0..1 knob position onto each transform's range
 * through getter and setter method references. Reset restores defaults and rebuilds the widgets,
 * and done returns to the parent screen. Every change is saved at once, and closing saves again.
 * Rows of 20-pixel widgets with 3-pixel gaps are stacked from a start height that is roughly
 * centred.
 */
package dev.torvera.gui;

import dev.torvera.TorveRa;
import dev.torvera.config.TorveRaConfig;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Modal settings screen: an enabled toggle, seven transform sliders
 * (applied and saved as they change), and reset/done buttons.
 */
public class TorveRaScreen extends Screen {

    private final Screen parent;
    private Button toggleButton;

    public TorveRaScreen(Screen parent) {
        super(Component.translatable("gui.hand-tweak.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        int cx = this.width / 2;
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 3;
        // A screen 480 high starts at 240 - 130 = 110. A screen 240 high would give -10, so it
        // clamps to 20 and keeps the top row on-screen.
        int startY = Math.max(20, this.height / 2 - 130);
        int row = 0;

        TorveRaConfig cfg = TorveRa.config;

        // The lambda reads cfg captured at init, while the label reads TorveRa.config; they
        // agree as long as the config object is never replaced.
        this.toggleButton = Button.builder(getToggleText(), btn -> {
                    cfg.setEnabled(!cfg.isEnabled());
                    cfg.save();
                    // Refreshes the label after the flip so the text tracks the new state without
                    // rebuilding the screen.
                    updateToggleText();
                })
                .bounds(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight)
                .build();
        this.addRenderableWidget(this.toggleButton);
        row++;

        // Row y is startY + row * 23, so this first slider sits 23 pixels below the toggle.
        // Offsets span -1..1, scale 0.1..3, and rotations -180..180.
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.offset_x", -1f, 1f, cfg::getOffsetX, cfg::setOffsetX));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.offset_y", -1f, 1f, cfg::getOffsetY, cfg::setOffsetY));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.offset_z", -1f, 1f, cfg::getOffsetZ, cfg::setOffsetZ));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.scale", 0.1f, 3f, cfg::getScale, cfg::setScale));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.rot_x", -180f, 180f, cfg::getRotX, cfg::setRotX));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.rot_y", -180f, 180f, cfg::getRotY, cfg::setRotY));
        row++;
        this.addRenderableWidget(makeSlider(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), buttonWidth, buttonHeight,
                "gui.hand-tweak.rot_z", -180f, 180f, cfg::getRotZ, cfg::setRotZ));
        row++;

        // Two 98-pixel buttons with a 4-pixel gap fill the 200-pixel row: 98 + 4 + 98.
        int halfWidth = buttonWidth / 2 - 2;
        this.addRenderableWidget(Button.builder(Component.translatable("gui.hand-tweak.reset"), btn -> {
                    cfg.resetToDefaults();
                    cfg.save();
                    // Rebuilding re-runs init, so each slider is recreated and reads its reset
                    // value through its getter. Without this, the sliders would keep their old
                    // positions, because a slider reads the getter only when it is constructed.
                    this.rebuildWidgets();
                })
                .bounds(cx - buttonWidth / 2, startY + row * (buttonHeight + spacing), halfWidth, buttonHeight)
                .build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> this.onClose())
                .bounds(cx - buttonWidth / 2 + halfWidth + 4, startY + row * (buttonHeight + spacing), halfWidth, buttonHeight)
                .build());
    }

    private FloatSlider makeSlider(int x, int y, int w, int h, String labelKey, float min, float max, Supplier<Float> getter, Consumer<Float> setter) {
        return new FloatSlider(x, y, w, h, labelKey, min, max, getter, setter);
    }

    private Component getToggleText() {
        // If the config is not loaded yet, the label falls back to Disabled. The section-sign
        // prefixes are formatting codes that colour the text.
        boolean enabled = TorveRa.config != null && TorveRa.config.isEnabled();
        return Component.literal(enabled ? "\u00A7aEnabled" : "\u00A7cDisabled");
    }

    private void updateToggleText() {
        if (this.toggleButton != null) this.toggleButton.setMessage(getToggleText());
    }

    @Override
    public void onClose() {
        // Saves again on close, even though each change has already saved.
        if (TorveRa.config != null) TorveRa.config.save();
        if (this.minecraft != null) this.minecraft.setScreenAndShow(this.parent);
    }

    /** A continuous-range slider whose label shows real values. */
    static class FloatSlider extends AbstractSliderButton {
        /**
         * The range that the slider's 0..1 value is mapped onto; callers pass min below max.
         */
        private final float min, max;
        private final String labelKey;
        /**
         * Only the setter is kept; the getter is used once in the constructor, so later config
         * changes do not move the knob.
         */
        private final Consumer<Float> setter;

        FloatSlider(int x, int y, int w, int h, String labelKey, float min, float max, Supplier<Float> getter, Consumer<Float> setter) {
            // normalize is static because it runs before the fields are assigned.
            super(x, y, w, h, Component.empty(), normalize(getter.get(), min, max));
            this.min = min;
            this.max = max;
            this.labelKey = labelKey;
            this.setter = setter;
            updateMessage();
        }

        /**
         * Converts a real value into a knob position. For example, an offset of 0.25 in -1..1
         * gives 1.25 / 2 = 0.625. A config value of 5 in the 0.1..3 scale range clamps to 1, so
         * the knob shows 3.
         */
        private static double normalize(float value, float min, float max) {
            double ratio = (double) (value - min) / (max - min);
            if (ratio < 0) ratio = 0;
            if (ratio > 1) ratio = 1;
            return ratio;
        }

        /**
         * The inverse of normalize: a knob at 0.5 on a rotation slider gives -180 + 0.5 * 360 = 0.
         */
        private float actualValue() {
            return (float) (this.min + this.value * (this.max - this.min));
        }

        @Override
        protected void updateMessage() {
            // Appends the real value to the translated label, rounded to two decimals, for example
            // ": 0.63".
            this.setMessage(Component.translatable(this.labelKey)
                    .append(Component.literal(": %.2f".formatted(actualValue()))));
        }

        @Override
        protected void applyValue() {
            // Runs on each knob change, writing the mapped value into the config and then saving,
            // so dragging saves repeatedly.
            this.setter.accept(actualValue());
            TorveRa.config.save();
        }
    }
}
