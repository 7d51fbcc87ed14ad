/*
 * Turns the wand's use on a block into changes to the selection in SelectionHandler, and adds a
 * tooltip line. Sneaking with the off hand clears both corners, sneaking with the main hand sets
 * the first corner, and any other use sets the second. Each case sends the player a translated
 * message, with the clicked position filled in for the two corner cases.
 */
package com.galrorel.structurecraft.item;

import com.galrorel.structurecraft.util.SelectionHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class CustomWandItem extends Item {

    public CustomWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Corners are changed and SUCCESS is returned only when this level flag is set; otherwise
        // the use is passed on with PASS and nothing changes.
        if (level.f_46443_) {
            BlockPos pos = context.m_8083_();
            Player player = context.m_43723_();

            // シフト + オフハンドで使用するとセレクションをクリア
            if (player.m_6144_() && context.m_43724_() == InteractionHand.OFF_HAND) {
                SelectionHandler.clearSelection();
                player.m_213846_(Component.m_237115_("structurecraft.info.selection_cleared"));
            } else if (player.m_6144_() && context.m_43724_() == InteractionHand.MAIN_HAND) {
                SelectionHandler.setFirstPos(pos);
                player.m_213846_(Component.m_237110_("structurecraft.info.first_position", pos));
            } else {
                SelectionHandler.setSecondPos(pos);
                player.m_213846_(Component.m_237110_("structurecraft.info.second_position", pos));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.structurecraft.structure_extraction.tooltip"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
