/*
 * Declares the mod's one item, the selection wand, in a deferred item register under the
 * structurecraft namespace. register must be given the mod event bus so that the supplier runs and
 * the wand is created when Forge builds the item registry.
 */
package com.galrorel.structurecraft.init;

import com.galrorel.structurecraft.item.CustomWandItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "structurecraft");
    public static final RegistryObject<Item> STRUCTURE_EXTRACTION = ITEMS.register("structure_extraction", () -> new CustomWandItem(new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
