// Stand-in for Minecraft's SubmitNodeCollector: keeps the pose of each submitted item.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<Matrix4f> poses = new ArrayList<>();

    public void submitItem(ItemStack stack, PoseStack poseStack) { poses.add(new Matrix4f(poseStack.last())); }
}
