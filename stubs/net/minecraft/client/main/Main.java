// Stand-in for the game's launcher: starts the mod, opens its screen with F9, drags the sliders, draws the hand.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Minecraft minecraft = Minecraft.getInstance();
        print("F9 on the title screen opens: ", minecraft);
        minecraft.player = new AbstractClientPlayer();
        print("F9 in a world opens: ", minecraft);
        var widgets = minecraft.gui.screen().children();
        // The game's Main reads launch options; here the first seven arguments are positions for
        // sliders 1 to 7, clamped to 0..1.
        for (int i = 0; i < args.length && i < 7; i++) ((AbstractSliderButton) widgets.get(i + 1)).setValue(Double.parseDouble(args[i]));
        widgets.forEach(w -> System.out.println("  after the drags: " + w.getMessage().getString()));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new ItemInHandRenderer().submitArmWithItem(minecraft.player, 0, 0, InteractionHand.MAIN_HAND, 0,
                new ItemStack("minecraft:diamond_sword"), 0, new PoseStack(), collector, 15728880);
        System.out.println("The main hand's item is drawn at:\n" + collector.poses.get(0));
        ((Button) widgets.get(9)).onPress();
        System.out.println("Done leaves: " + (minecraft.gui.screen() == null ? "no screen" : "a screen"));
    }

    private static void print(String what, Minecraft minecraft) {
        KeyMapping.click(GLFW.GLFW_KEY_F9);
        minecraft.tick();
        Screen screen = minecraft.gui.screen();
        System.out.println(what + (screen == null ? "nothing" : screen.getClass().getSimpleName()));
        if (screen != null) screen.children().forEach(w -> System.out.println("  " + w.getMessage().getString()));
    }
}
