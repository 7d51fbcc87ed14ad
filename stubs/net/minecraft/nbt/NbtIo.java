// Stand-in for the game's NbtIo: writes a compound as a gzip NBT file, encoded by adventure-nbt.
package net.minecraft.nbt;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class NbtIo {
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        BinaryTagIO.writer().write((CompoundBinaryTag) encode(tag), file.toPath(), BinaryTagIO.Compression.GZIP);
    }

    private static BinaryTag encode(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
            compound.forEach((key, value) -> builder.put(key, encode(value)));
            return builder.build();
        }
        if (tag instanceof ListTag list) {
            return ListBinaryTag.from(list.stream().map(NbtIo::encode).toList());
        }
        if (tag instanceof IntTag intTag) {
            return IntBinaryTag.intBinaryTag(intTag.value());
        }
        // Anything not compound, list or int is cast to StringTag; the game's NbtIo writes every
        // tag type.
        return StringBinaryTag.stringBinaryTag(((StringTag) tag).value());
    }
}
