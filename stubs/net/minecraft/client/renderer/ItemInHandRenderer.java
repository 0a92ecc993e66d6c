// Stand-in for Minecraft's ItemInHandRenderer, running injected HEAD and RETURN handlers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void submitArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress,
                                  ItemStack stack, float equipProgress, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoord) {
        Object[] args = {player, partialTicks, pitch, hand, swingProgress, stack, equipProgress, poseStack, submitNodeCollector, lightCoord};
        FabricLoader.getInstance().inject("submitArmWithItem", "HEAD", args);
        // No swing, equip or arm transforms are applied, unlike Minecraft, and the side follows
        // the hand, where Minecraft uses the player's main arm.
        ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        renderItem(player, stack, context, poseStack, submitNodeCollector, lightCoord);
        FabricLoader.getInstance().inject("submitArmWithItem", "RETURN", args);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                           SubmitNodeCollector submitNodeCollector, int lightCoord) {
        Object[] args = {entity, stack, displayContext, poseStack, submitNodeCollector, lightCoord};
        FabricLoader.getInstance().inject("renderItem", "HEAD", args);
        if (!stack.isEmpty()) submitNodeCollector.submitItem(stack, poseStack);
        FabricLoader.getInstance().inject("renderItem", "RETURN", args);
    }
}
