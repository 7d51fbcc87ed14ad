// Stand-in for the game's StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }
}
