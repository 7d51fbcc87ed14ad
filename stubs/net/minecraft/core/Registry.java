// Stand-in for the game's Registry: values under their ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    protected final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T m_122961_(Registry<V> registry, String id, T value) {
        registry.byId.put(ResourceLocation.m_135820_(id), value);
        return value;
    }

    // The id a value is registered under, or null.
    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> entry : byId.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }
}
