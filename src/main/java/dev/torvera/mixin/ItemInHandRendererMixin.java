package dev.torvera.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.torvera.TorveRa;
import dev.torvera.config.TorveRaConfig;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the configured transforms around vanilla's first-person rendering.
 *
 * <p><b>Outer (submitArmWithItem)</b> — wraps the whole hand/arm/item
 * render with a translation.
 *
 * <p><b>Inner (renderItem)</b> — wraps the item render with rotation and
 * scale, for first-person display contexts only.
 *
 * <p>Each push at HEAD is matched by a pop at RETURN under the same conditions.
 */
@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {

    // --- Outer wrap: hand/arm translation around the whole first-person item pass. ---
    @Inject(method = "submitArmWithItem", at = @At("HEAD"))
    private void torveRa_pushOuter(AbstractClientPlayer player, float partialTicks,
                                     float pitch, InteractionHand hand, float swingProgress,
                                     ItemStack stack, float equipProgress, PoseStack poseStack,
                                     SubmitNodeCollector submitNodeCollector, int lightCoord, CallbackInfo ci) {
        TorveRaConfig cfg = TorveRa.config;
        // The HEAD and RETURN handlers must use the same condition; a push without a matching pop,
        // or the reverse, unbalances the shared PoseStack for the rest of the frame.
        if (cfg == null || !cfg.isEnabled() || stack.isEmpty()) return;
        poseStack.pushPose();
        // Translation is applied before vanilla's own arm and swing transforms, so it shifts the
        // whole hand in view space rather than along the item's axes.
        poseStack.translate(cfg.getOffsetX(), cfg.getOffsetY(), cfg.getOffsetZ());
    }

    @Inject(method = "submitArmWithItem", at = @At("RETURN"))
    private void torveRa_popOuter(AbstractClientPlayer player, float partialTicks,
                                    float pitch, InteractionHand hand, float swingProgress,
                                    ItemStack stack, float equipProgress, PoseStack poseStack,
                                    SubmitNodeCollector submitNodeCollector, int lightCoord, CallbackInfo ci) {
        TorveRaConfig cfg = TorveRa.config;
        // If the enabled flag or config changes between HEAD and RETURN of one call, push and pop
        // would mismatch; this relies on both running within the same render call.
        if (cfg == null || !cfg.isEnabled() || stack.isEmpty()) return;
        poseStack.popPose();
    }

    // --- Inner wrap: rotation/scale around the item only. ---
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void torveRa_pushItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                                    PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoord, CallbackInfo ci) {
        // Scope rotation/scale to first-person items only,
        // never other entities' items in the world.
        if (!isFirstPerson(displayContext)) return;
        TorveRaConfig cfg = TorveRa.config;
        if (cfg == null || !cfg.isEnabled() || stack.isEmpty()) return;
        poseStack.pushPose();
        // Rotations are multiplied X, then Y, then Z, so the item is rotated about Z first in its
        // own frame; reordering changes the result for combined angles.
        poseStack.mulPose(Axis.XP.rotationDegrees(cfg.getRotX()));
        poseStack.mulPose(Axis.YP.rotationDegrees(cfg.getRotY()));
        poseStack.mulPose(Axis.ZP.rotationDegrees(cfg.getRotZ()));
        float s = cfg.getScale();
        // Uniform scale is applied after the rotations, so it scales around the item's local
        // origin.
        poseStack.scale(s, s, s);
    }

    @Inject(method = "renderItem", at = @At("RETURN"))
    private void torveRa_popItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext,
                                   PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoord, CallbackInfo ci) {
        // Must repeat the first-person check from the push handler so third-person item renders
        // never pop a pose this mixin did not push.
        if (!isFirstPerson(displayContext)) return;
        TorveRaConfig cfg = TorveRa.config;
        if (cfg == null || !cfg.isEnabled() || stack.isEmpty()) return;
        poseStack.popPose();
    }

    private static boolean isFirstPerson(ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
    }
}
