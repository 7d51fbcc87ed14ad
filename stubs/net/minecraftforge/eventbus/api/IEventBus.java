// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // A Class registers its static @SubscribeEvent methods, an object its instance ones.
    void register(Object target);

    // Calls every listener whose parameter type takes the event.
    void post(Event event);
}
