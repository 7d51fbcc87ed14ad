// Stand-in for the game's BlockEntity: the saved data of a block that keeps some, at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;

public class BlockEntity {
    private final String id;
    private final BlockPos pos;
    private final CompoundTag data;

    public BlockEntity(String id, BlockPos pos, CompoundTag data) {
        this.id = id;
        this.pos = pos;
        this.data = data;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    // Its saved data plus its id and x, y, z.
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        tag.putAll(data);
        tag.m_128365_("id", StringTag.m_129297_(id));
        tag.m_128405_("x", pos.x());
        tag.m_128405_("y", pos.y());
        tag.m_128405_("z", pos.z());
        return tag;
    }
}
