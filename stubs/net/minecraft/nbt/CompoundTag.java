// Stand-in for the game's CompoundTag: named tags in the order they were put.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public Tag m_128365_(String key, Tag tag) {
        return put(key, tag);
    }

    public void m_128405_(String key, int value) {
        put(key, IntTag.m_128679_(value));
    }
}
