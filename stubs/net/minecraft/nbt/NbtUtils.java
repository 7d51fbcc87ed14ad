// Stand-in for the game's NbtUtils: a block state written as NBT.
package net.minecraft.nbt;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    // "Name" is the block's id; "Properties" is there only when the state has some.
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Name", StringTag.m_129297_(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString()));
        if (!state.properties().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.properties().forEach((name, value) -> properties.m_128365_(name, StringTag.m_129297_(value)));
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }
}
