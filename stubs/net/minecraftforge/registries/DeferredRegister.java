// Stand-in for Forge's DeferredRegister: entries made from their suppliers when registration runs on the mod bus.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        entries.put(new ResourceLocation(modid, name), supplier);
        // The returned object holds nothing, unlike Forge's RegistryObject, whose get() gives the
        // value once registered.
        return new RegistryObject<>();
    }

    public void register(IEventBus bus) {
        bus.register(new Object() {
            @SubscribeEvent
            public void onRegister(RegisterEvent event) {
                entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
            }
        });
    }
}
