/*
 * Saves the SelectionHandler selection as an NBT structure file at kubejs/structure.nbt.
 * exportToNbtFile walks the normalized box once. It stores each kept block as a relative position
 * plus an index into a palette of block states, built in the order they are first seen, and
 * attaches any block entity data. The root tag also carries an empty entities list, the box size
 * and a fixed DataVersion. A write failure is messaged to the player and then rethrown, so
 * executeNbtExport reports it a second time.
 */
package com.galrorel.structurecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.galrorel.structurecraft.util.SelectionHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureNbtCommand {

    /**
     * Registers the command path StructureCraft NBT, which takes no arguments.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("StructureCraft")
            .then(Commands.m_82127_("NBT")
                .executes(StructureNbtCommand::executeNbtExport)
            )
        );
    }

    /**
     * Returns 0 when a corner is missing or anything fails, including a write failure rethrown
     * from exportToNbtFile, and 1 otherwise.
     */
    private static int executeNbtExport(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        try {
            CommandSourceStack source = context.getSource();
            ServerPlayer player = source.m_81375_();
            BlockPos pos1 = SelectionHandler.getFirstPos();
            BlockPos pos2 = SelectionHandler.getSecondPos();

            if (pos1 == null || pos2 == null) {
                source.m_81352_(Component.m_237115_("structurecraft.error.select_area"));
                return 0;
            }

            exportToNbtFile(player.m_9236_(), pos1, pos2, player);
            return 1;

        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237110_(
                    "structurecraft.error.command_execution",
                    e.getMessage()
            ));
            e.printStackTrace();
            return 0;
        }
    }

    private static void exportToNbtFile(Level level, BlockPos pos1, BlockPos pos2, ServerPlayer player) throws IOException {
        // Corners are normalized to a minimum and maximum per axis, so iteration and size work
        // whichever order the corners were picked in.
        final int minX = Math.min(pos1.m_123341_(), pos2.m_123341_());
        final int minY = Math.min(pos1.m_123342_(), pos2.m_123342_());
        final int minZ = Math.min(pos1.m_123343_(), pos2.m_123343_());
        final int maxX = Math.max(pos1.m_123341_(), pos2.m_123341_());
        final int maxY = Math.max(pos1.m_123342_(), pos2.m_123342_());
        final int maxZ = Math.max(pos1.m_123343_(), pos2.m_123343_());
        
        CompoundTag rootTag = new CompoundTag(); 
        
        ListTag blocksList = new ListTag();
        ListTag palette = new ListTag();
        ListTag entitiesList = new ListTag();
        
        Map<BlockState, Integer> paletteMap = new HashMap<>();
        
        // States where m_60795_ is true are not stored, so those positions simply have no entry in
        // blocks.
        for (BlockPos pos : BlockPos.m_121976_(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = level.m_8055_(pos);
            
            if (!state.m_60795_()) {
                CompoundTag blockTag = new CompoundTag();
                
                ListTag posTag = new ListTag();
                // Offsets from the minimum corner give each entry coordinates from 0 to size-1;
                // for example, x from 3 to 5 maps to 0 to 2.
                posTag.add(IntTag.m_128679_(pos.m_123341_() - minX));
                posTag.add(IntTag.m_128679_(pos.m_123342_() - minY));
                posTag.add(IntTag.m_128679_(pos.m_123343_() - minZ));
                blockTag.m_128365_("pos", posTag);
                
                // The palette index is the list position where a state was first added, so the
                // first new state gets 0 and the second gets 1. The map is keyed by full
                // BlockState, so the same block with different properties gets separate palette
                // entries.
                int stateId = paletteMap.computeIfAbsent(state, s -> {
                    palette.add(NbtUtils.m_129202_(s));
                    return palette.size() - 1;
                });
                blockTag.m_128405_("state", stateId);
                
                // Only positions that hold a block entity get an nbt field, filled with the result
                // of m_187480_.
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null) {
                    blockTag.m_128365_("nbt", blockEntity.m_187480_());
                }
                
                blocksList.add(blockTag);
            }
        }
        
        rootTag.m_128365_("blocks", blocksList);
        rootTag.m_128365_("palette", palette);
        // The entities list stays empty because entities in the box are never read.
        rootTag.m_128365_("entities", entitiesList);
        
        ListTag sizeTag = new ListTag();
        // Size counts both ends, so corners at x 3 and x 5 give a width of 3.
        sizeTag.add(IntTag.m_128679_(maxX - minX + 1));
        sizeTag.add(IntTag.m_128679_(maxY - minY + 1));
        sizeTag.add(IntTag.m_128679_(maxZ - minZ + 1));
        rootTag.m_128365_("size", sizeTag);
        
        // Written as a fixed integer literal.
        rootTag.m_128405_("DataVersion", 3465);
        
        Path path = Paths.get(".", "kubejs");
        File outputFile = path.resolve("structure.nbt").toFile();
        
        try {
            Files.createDirectories(path);
            NbtIo.m_128944_(rootTag, outputFile);  // 保存为.nbt文件
            // The success message carries the absolute file path.
            player.m_213846_(Component.m_237110_(
                    "structurecraft.success.export",
                    outputFile.getAbsolutePath()
            ));
        } catch (IOException e) {
            player.m_213846_(Component.m_237110_(
                    "structurecraft.error.export",
                    e.getMessage()
            ));
            // Rethrowing after the message passes the IOException on to executeNbtExport. Its
            // catch reports the error again as a command execution error and returns 0.
            throw e;
        }
    }
}
