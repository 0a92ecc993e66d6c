/*
 * Runs the mod against the stub game: loading a saved file at start-up, F9 opening the screen only
 * when there is a player, the screen's toggle, sliders, Reset and Done, file failures, and the
 * pose changes around first-person item drawing. Tests share TorveRa.config and the config file on
 * disk. @BeforeEach resets the object in place, and each test reads the file back through load()
 * to see what was saved. Widget indices follow the screen's order: 0 toggle, 1 to 7 sliders, 8
 * Reset, 9 Done.
 */
package dev.torvera;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.torvera.config.TorveRaConfig;
import dev.torvera.gui.TorveRaScreen;

import java.nio.file.*;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

class TorveRaTest {
    /**
     * Relative to the working directory, as the stub FabricLoader's config directory is.
     */
    static final Path FILE = Path.of("config", "hand-tweak.json");
    static final ItemStack SWORD = new ItemStack("minecraft:iron_sword");
    final Minecraft minecraft = Minecraft.getInstance();
    /**
     * Anonymous subclass because the stub Screen constructor is protected; Done is expected to
     * come back to this screen.
     */
    final Screen parent = new Screen(Component.empty()) {};
    /**
     * Alias of TorveRa.config; reset() changes that object in place, so the alias stays valid
     * across tests.
     */
    final TorveRaConfig config = TorveRa.config;
    final PoseStack poseStack = new PoseStack();
    final SubmitNodeCollector collector = new SubmitNodeCollector();
    Screen screen;

    /**
     * Every setting in one fixed order, so two configs compare in one assertEquals; the floats box
     * to Float and match the float literals in the expected lists.
     */
    static List<Object> values(TorveRaConfig c) {
        return List.of(c.isEnabled(), c.getOffsetX(), c.getOffsetY(), c.getOffsetZ(), c.getScale(), c.getRotX(), c.getRotY(), c.getRotZ());
    }

    @BeforeAll
    static void start() {
        // Written before the entrypoints run, so the check below proves start-up loaded the file
        // rather than using defaults.
        TorveRaConfig saved = new TorveRaConfig();
        saved.setScale(2f);
        saved.save();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        assertEquals(2f, TorveRa.config.getScale());
    }

    @BeforeEach
    void reset() { TorveRa.config.resetToDefaults(); }

    void pressF9() {
        // click only counts a press; the mod sees it when tick() runs the END_CLIENT_TICK
        // listeners.
        KeyMapping.click(GLFW.GLFW_KEY_F9);
        minecraft.tick();
        screen = minecraft.gui.screen();
    }

    void open() {
        // A non-null player is what counts as being in a world here.
        minecraft.player = new AbstractClientPlayer();
        minecraft.setScreenAndShow(parent);
        pressF9();
    }

    String label(int widget) { return screen.children().get(widget).getMessage().getString(); }

    void press(int widget) { ((Button) screen.children().get(widget)).onPress(); }

    @Test
    void f9OpensTheScreenOnlyInAWorld() {
        minecraft.player = null;
        minecraft.setScreenAndShow(null);
        pressF9();
        assertNull(screen);
        // The tick below has no new press, so a null screen shows the press made with no player
        // was used up, not held until a player appears.
        minecraft.player = new AbstractClientPlayer();
        minecraft.tick();
        assertNull(minecraft.gui.screen());
        open();
        assertInstanceOf(TorveRaScreen.class, screen);
    }

    @Test
    void toggleFlipsSavesAndColoursItsLabel() {
        open();
        press(0);
        assertFalse(TorveRaConfig.load().isEnabled());
        assertEquals("\u00A7cDisabled", label(0));
    }

    @Test
    void eachSliderSetsAndSavesItsOwnSetting() {
        config.setScale(5f);
        open();
        // A stored 5 is shown as 3.00, so the test expects the scale slider to stop at 3.
        assertEquals("Scale: 3.00", label(4));
        // The expected values imply linear ranges: offsets -1..1 (0.75 gives 0.5, 0.25 gives
        // -0.5), scale from 0.1 (position 0), rotations -180..180 (0.75 gives 90, 0.25 gives -90).
        double[] positions = {0.75, 0.25, 1, 0, 0.5, 0.75, 0.25};
        for (int i = 0; i < 7; i++) ((AbstractSliderButton) screen.children().get(i + 1)).setValue(positions[i]);
        assertEquals(List.of(true, 0.5f, -0.5f, 1f, 0.1f, 0f, 90f, -90f), values(TorveRaConfig.load()));
        assertEquals("Offset X: 0.50", label(1));
    }

    @Test
    void resetRestoresSavesAndRebuildsTheSliders() {
        open();
        // Every slider is moved to its top and the toggle turned off, so Reset has all eight
        // settings to restore.
        for (int i = 1; i < 8; i++) ((AbstractSliderButton) screen.children().get(i)).setValue(1);
        press(0);
        press(8);
        assertEquals(values(new TorveRaConfig()), values(TorveRaConfig.load()));
        // The scale label shows the default again only if Reset rebuilt the sliders.
        assertEquals("Scale: 1.00", label(4));
    }

    @Test
    void doneSavesAndReturnsToTheScreenBefore() {
        open();
        // Set behind the screen, so reading back 45 proves Done saves the shared object.
        config.setRotX(45f);
        press(9);
        assertSame(parent, minecraft.gui.screen());
        assertEquals(45f, TorveRaConfig.load().getRotX());
    }

    @Test
    void missingOrBrokenFileGivesDefaultsAndSaveFailureIsNotThrown() throws Exception {
        Files.deleteIfExists(FILE);
        List<Object> defaults = values(TorveRaConfig.load());
        // Truncated JSON; the config folder exists because start() saved into it.
        Files.writeString(FILE, "{\"scale\": oops");
        assertEquals(defaults, values(TorveRaConfig.load()));
        Files.delete(FILE);
        // A directory in the file's place makes the write fail; the test passes only if save()
        // does not throw.
        Files.createDirectory(FILE);
        config.save();
        Files.delete(FILE);
    }

    List<Matrix4f> draw(InteractionHand hand, ItemStack stack) {
        // JUnit makes a fresh instance for each test, so the collector holds only this test's
        // submissions.
        new ItemInHandRenderer().submitArmWithItem(null, 0, 0, hand, 0, stack, 0, poseStack, collector, 0);
        // The mod must undo its changes, leaving the stack at identity after each draw.
        assertEquals(new Matrix4f(), poseStack.last());
        return collector.poses;
    }

    @Test
    void offsetsTranslateTheWholePass() {
        config.setOffsetX(0.5f);
        config.setOffsetY(-0.25f);
        config.setOffsetZ(1f);
        // Rotation and scale are at defaults, so the pose is the offsets' translation alone.
        assertEquals(List.of(new Matrix4f().translation(0.5f, -0.25f, 1f)), draw(InteractionHand.MAIN_HAND, SWORD));
    }

    @Test
    void eitherHandIsRotatedXThenYThenZThenScaled() {
        config.setRotX(30f);
        config.setRotY(60f);
        config.setRotZ(90f);
        config.setScale(2f);
        // 30, 60 and 90 degrees in radians, applied in this order because rotations do not
        // commute.
        Matrix4f expected = new Matrix4f().rotateX(0.5236f).rotateY(1.0472f).rotateZ(1.5708f).scale(2f);
        // The main-hand pose stays in the collector, so the loop below checks both hands' poses.
        draw(InteractionHand.MAIN_HAND, SWORD);
        // The tolerance covers the rounded radians above.
        for (Matrix4f pose : draw(InteractionHand.OFF_HAND, SWORD)) assertTrue(expected.equals(pose, 1e-4f), pose.toString());
    }

    @Test
    void emptyHandDisabledOrThirdPersonLeavesThePoseAlone() {
        config.setOffsetX(0.5f);
        config.setScale(2f);
        new ItemInHandRenderer().renderItem(null, SWORD, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, collector, 0);
        // An empty hand submits nothing, so the two identity poses come from the third-person call
        // and the disabled draw.
        draw(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        config.setEnabled(false);
        assertEquals(List.of(new Matrix4f(), new Matrix4f()), draw(InteractionHand.MAIN_HAND, SWORD));
    }
}
