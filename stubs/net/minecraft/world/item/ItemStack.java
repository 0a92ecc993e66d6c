// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public static final ItemStack EMPTY = new ItemStack("");

    /**
     * No count here; Minecraft also treats count 0 as empty.
     */
    public boolean isEmpty() { return item.isEmpty(); }
}
