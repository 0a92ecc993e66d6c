/*
 * Keeps the hand's on/off flag, three offsets, scale and three rotations, and stores them as
 * pretty-printed JSON in the Fabric config directory, in a file named from the mod id. load()
 * reads the file into a new instance through Gson, which sets fields by reflection, so the field
 * names are the JSON keys; any failure gives defaults. Setters change memory only, so save() must
 * be called to write the file.
 */
package dev.torvera.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.torvera.TorveRa;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

/** Hand transform settings, kept as JSON in config/hand-tweak.json. */
public class TorveRaConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private boolean enabled;
    private float offsetX, offsetY, offsetZ, scale, rotX, rotY, rotZ;

    /**
     * Gson runs this no-arg constructor before it sets fields, so a key absent from the file keeps
     * its default: a file holding only scale 2 still loads with enabled true.
     */
    public TorveRaConfig() {
        resetToDefaults();
    }

    public static TorveRaConfig load() {
        try (Reader reader = Files.newBufferedReader(path())) {
            // Gson returns null for a file with no JSON value in it; turning that into an
            // exception sends it to the same fallback as a read error.
            return Objects.requireNonNull(GSON.fromJson(reader, TorveRaConfig.class), "empty file");
        } catch (Exception e) {
            TorveRa.LOGGER.warn("[Hand Tweak] Could not read {}, using defaults: {}", path(), e.toString());
        }
        return new TorveRaConfig();
    }

    // Every slider move saves, so a failure is logged rather than thrown.
    public void save() {
        try {
            // writeString fails when the parent folder is missing, so the folder is made first.
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException e) {
            TorveRa.LOGGER.warn("[Hand Tweak] Could not save {}: {}", path(), e.toString());
        }
    }

    // The defaults leave the hand as the game draws it; set in place, as the screen keeps this object.
    public void resetToDefaults() {
        enabled = true;
        offsetX = offsetY = offsetZ = rotX = rotY = rotZ = 0f;
        scale = 1f;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(TorveRa.MOD_ID + ".json");
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getOffsetX() { return offsetX; }
    public void setOffsetX(float offsetX) { this.offsetX = offsetX; }
    public float getOffsetY() { return offsetY; }
    public void setOffsetY(float offsetY) { this.offsetY = offsetY; }
    public float getOffsetZ() { return offsetZ; }
    public void setOffsetZ(float offsetZ) { this.offsetZ = offsetZ; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public float getRotX() { return rotX; }
    public void setRotX(float rotX) { this.rotX = rotX; }
    public float getRotY() { return rotY; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public float getRotZ() { return rotZ; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }
}
