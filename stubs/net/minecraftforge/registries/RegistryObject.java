// Stand-in for Forge's RegistryObject: the value registered under an id, once registration has run.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) Objects.requireNonNull(registry.getValue(id), () -> "Registry Object not present: " + id);
    }
}
