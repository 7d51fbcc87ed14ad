/*
 * Holds a structure as a list of block positions, each tagged with a one-character symbol, along
 * with a map from block type to the symbol that stands for it. addBlock only appends, in call
 * order, and keeps duplicates.
 */
package com.galrorel.structurecraft.multiblock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class StructureStructure {
    private List<BlockEntry> blocks = new ArrayList<>();
    private Map<Block, Character> blockMap = new HashMap<>();

    public void addBlock(int x, int y, int z, char symbol) {
        this.blocks.add(new BlockEntry(x, y, z, symbol));
    }

    /**
     * The given map is stored as it is, so later changes to it also show through getBlockMap.
     */
    public void setBlockMap(Map<Block, Character> blockMap) {
        this.blockMap = blockMap;
    }

    public List<BlockEntry> getBlocks() {
        return blocks;
    }

    public Map<Block, Character> getBlockMap() {
        return blockMap;
    }

    public static class BlockEntry {
        public int x;
        public int y;
        public int z;
        public char symbol;

        public BlockEntry(int x, int y, int z, char symbol) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.symbol = symbol;
        }
    }
}
