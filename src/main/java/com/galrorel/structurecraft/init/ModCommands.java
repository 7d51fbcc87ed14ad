/*
 * Registers the mod's three structure commands with the dispatcher when Forge fires its command
 * registration event, which is received because the annotation subscribes this class to the
 * default Forge bus.
 */
package com.galrorel.structurecraft.init;

import com.galrorel.structurecraft.command.StructureJsonCommand;
import com.galrorel.structurecraft.command.StructureMmCommand;
import com.galrorel.structurecraft.command.StructureNbtCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        StructureJsonCommand.register(event.getDispatcher());
        StructureNbtCommand.register(event.getDispatcher());
        StructureMmCommand.register(event.getDispatcher());
    }
}
