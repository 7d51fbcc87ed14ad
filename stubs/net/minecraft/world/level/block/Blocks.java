// Stand-in for the game's Blocks: air, registered as minecraft:air.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block f_50016_ = Registry.m_122961_(BuiltInRegistries.f_256975_, "minecraft:air", new Block());
}
