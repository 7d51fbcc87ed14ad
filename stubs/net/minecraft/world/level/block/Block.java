// Stand-in for the game's Block: a kind of block, known by the id it is registered under.
package net.minecraft.world.level.block;

public class Block {
}
