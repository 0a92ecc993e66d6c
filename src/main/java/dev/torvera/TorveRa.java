/*
 * Loads the shared config into a static field, registers a rebindable F9 key mapping in its own
 * category, and after every client tick opens the settings screen for each queued press of that
 * key while a player exists. The screen and the render mixin read TorveRa.config, so it is null
 * until onInitializeClient has run.
 */
package dev.torvera;

import com.mojang.blaze3d.platform.InputConstants;

import dev.torvera.config.TorveRaConfig;
import dev.torvera.gui.TorveRaScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Entry point: loads config, registers the open-GUI keybind. */
public class TorveRa implements ClientModInitializer {
    public static final String MOD_ID = "hand-tweak";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Keybind category shown in Controls > Key Binds. */
    private static final KeyMapping.Category KEY_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "category"));

    /**
     * Assigned once in onInitializeClient; readers elsewhere null-check it because it is null
     * before that point.
     */
    public static TorveRaConfig config;
    private static KeyMapping openGuiKey;

    /** The keybind that opens the settings GUI; rebindable in Controls. */
    public static KeyMapping getOpenGuiKeybind() {
        return openGuiKey;
    }

    @Override
    public void onInitializeClient() {
        config = TorveRaConfig.load();
        LOGGER.info("[Hand Tweak] Initialized — enabled: {}", config.isEnabled());

        openGuiKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.hand-tweak.open-gui",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F9,
                KEY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping drains every press queued since the last tick, so none carry over to later
            // ticks.
            while (openGuiKey.consumeClick()) {
                // The player check keeps the screen from opening while no player exists, and the
                // current screen becomes the parent that done returns to.
                if (client != null && client.player != null) client.setScreenAndShow(new TorveRaScreen(client.gui.screen()));
            }
        });
    }
}
