/*
 * Loads the mod as Forge would and checks the wand registration and one command. loadWand is also
 * the shared entry point that the other tests call in setUp. The test clears the static selection
 * first, so a Json export with no corners fails with the selection message and returns 0.
 */
package com.galrorel.structurecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.galrorel.structurecraft.item.CustomWandItem;
import com.galrorel.structurecraft.util.SelectionHandler;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StructureCraftTest {
    // Loads the mod as Forge does (once) and hands out the registered wand.
    static Item loadWand() throws Exception {
        FMLModContainer.load(StructureCraft.class);
        // Returns whatever the registry holds under this id; the test checks that it is a
        // CustomWandItem.
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("structurecraft:structure_extraction"));
    }

    @Test
    void forgeRegistersTheWandAndTheServerRunsTheCommands() throws Exception {
        assertInstanceOf(CustomWandItem.class, loadWand());
        SelectionHandler.clearSelection();

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack(new ServerPlayer(new Level(false)));
        assertEquals(0, dispatcher.execute("StructureCraft Json", source));
        assertEquals("Select an area with the wand first", source.failures.get(0).toString());
    }
}
