// Stand-in for the game's BlockState: a block and its properties, such as facing=north.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block, Map<String, String> properties) {
    public BlockState(Block block) {
        this(block, Map.of());
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }
}
