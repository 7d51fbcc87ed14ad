// Stand-in for the game's Level: the blocks and block entities of one side, client or server.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // Air where nothing stands.
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, new BlockState(Blocks.f_50016_));
    }

    public void m_46597_(BlockPos pos, BlockState state) {
        // Only stores the state; the game's Level also notifies neighbouring blocks and clients of
        // the change.
        states.put(pos, state);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }
}
