// Stand-in for Forge's ForgeRegistry: a registry whose values can be looked up by id.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> extends Registry<V> {
    public void register(ResourceLocation key, V value) {
        byId.put(key, value);
    }

    public V getValue(ResourceLocation key) {
        return byId.get(key);
    }
}
