// Stand-in for the game's TooltipFlag: whether a tooltip is shown in its plain or advanced form.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
