// Stand-in for the game's IntTag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public static IntTag m_128679_(int value) {
        return new IntTag(value);
    }
}
