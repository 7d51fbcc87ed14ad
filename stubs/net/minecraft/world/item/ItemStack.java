// Stand-in for the game's ItemStack: a held item.
package net.minecraft.world.item;

public class ItemStack {
    public ItemStack(Item item) {
    }
}
