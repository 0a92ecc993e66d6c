// Stand-in for Minecraft's Component; translatable text comes from the lang files, else is its key.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    public static final Map<String, String> LANG = new HashMap<>(Map.of("gui.done", "Done"));
    private String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public static Component translatable(String key) { return literal(LANG.getOrDefault(key, key)); }

    public static Component empty() { return literal(""); }

    public Component append(Component sibling) {
        text += sibling.text;
        return this;
    }

    public String getString() { return text; }
}
