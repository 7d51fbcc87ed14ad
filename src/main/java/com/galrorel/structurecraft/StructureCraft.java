/*
 * Forge constructs this class when it loads the mod with id structurecraft. The constructor
 * registers the mod's items on the mod event bus and registers the client config spec.
 */
package com.galrorel.structurecraft;

import com.galrorel.structurecraft.config.StructureCraftModConfig;
import com.galrorel.structurecraft.init.ModItems;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("structurecraft")
public class StructureCraft {
    public StructureCraft() {
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, StructureCraftModConfig.SPEC);
    }
}
