/*
 * Exports the block selection held by SelectionHandler as a JSON-like pattern file at
 * kubejs/structure.json. executeJsonExport checks that both corners are set. generateStructure
 * then reads every position in the box into a StructureStructure of relative coordinates and
 * one-character symbols. exportToFile lays those symbols out as layers of row strings, adds a
 * table from symbol to registry id, and writes the file. Failures are reported to the command
 * source or the player instead of being rethrown.
 */
package com.galrorel.structurecraft.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.galrorel.structurecraft.multiblock.StructureStructure;
import com.galrorel.structurecraft.util.SelectionHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class StructureJsonCommand {

    /**
     * Registers the command path StructureCraft Json, which takes no arguments and runs
     * executeJsonExport.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("StructureCraft")
            .then(Commands.m_82127_("Json")
                .executes(StructureJsonCommand::executeJsonExport)
            )
        );
    }

    /**
     * Returns 0 when a corner is missing or any exception escapes, and 1 otherwise. An IOException
     * while writing is handled inside exportToFile, so a failed write still returns 1.
     */
    private static int executeJsonExport(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        try {
            CommandSourceStack source = context.getSource();
            ServerPlayer player = source.m_81375_();

            BlockPos pos1 = SelectionHandler.getFirstPos();
            BlockPos pos2 = SelectionHandler.getSecondPos();

            // With either corner missing, nothing is read from the world and the command reports
            // failure.
            if (pos1 == null || pos2 == null) {
                source.m_81352_(Component.m_237115_("structurecraft.error.select_area"));
                return 0;
            }

            // The level comes from the executing player, not from the selection.
            StructureStructure structure = generateStructure(player.m_9236_(), pos1, pos2);
            exportToFile(structure, player); // 传递玩家对象用于消息通知
            return 1;

        } catch (Exception e) {
            // Any exception, including one from reading the world, becomes a translated error
            // carrying its message. The stack trace is also printed to standard error.
            context.getSource().m_81352_(Component.m_237110_(
                "structurecraft.error.command_execution",
                e.getMessage()
            ));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Symbols are handed out in the order blocks are first seen. Every position of the box is
     * added, so the block list covers the whole box.
     */
    private static StructureStructure generateStructure(Level level, BlockPos pos1, BlockPos pos2) {
        StructureStructure structure = new StructureStructure();
        Map<Block, Character> blockMap = new HashMap<>();
        char nextChar = 'A';

        // Only the minimum corner is needed, because offsets from it turn absolute positions into
        // non-negative indices. For example, corners (5,64,2) and (3,65,4) give minPos (3,64,2),
        // and position (5,65,4) becomes (2,1,2).
        BlockPos minPos = new BlockPos(
            Math.min(pos1.m_123341_(), pos2.m_123341_()),
            Math.min(pos1.m_123342_(), pos2.m_123342_()),
            Math.min(pos1.m_123343_(), pos2.m_123343_())
        );

        for (BlockPos pos : BlockPos.m_121940_(pos1, pos2)) {
            BlockState state = level.m_8055_(pos);
            Block block = state.m_60734_();

            int x = pos.m_123341_() - minPos.m_123341_();
            int y = pos.m_123342_() - minPos.m_123342_();
            int z = pos.m_123343_() - minPos.m_123343_();

            // Blocks equal to Blocks.f_50016_ are stored as '#' and never enter blockMap, so they
            // get no key entry.
            if (block == Blocks.f_50016_) {
                structure.addBlock(x, y, z, '#');
                continue;
            }

            if (!blockMap.containsKey(block)) {
                // The post-increment stores the current letter and then advances, so the first
                // distinct block gets 'A' and the next gets 'B'. There is no upper bound, so after
                // 'Z' come '[' and a backslash.
                blockMap.put(block, nextChar++);
            }
            char symbol = blockMap.get(block);
            structure.addBlock(x, y, z, symbol);
        }

        // blockMap is attached so that exportToFile builds its key table from the same assignment.
        structure.setBlockMap(blockMap);
        return structure;
    }

    /**
     * Layers are ordered by y from bottom to top, each layer's rows by z, and each row's
     * characters by x.
     */
    private static void exportToFile(StructureStructure structure, ServerPlayer player) {
        JsonArray patternArray = new JsonArray();
        JsonObject keysObject = new JsonObject();

        // The maxima come from the stored relative coordinates. An empty block list yields 0 for
        // each, which produces a single '#' cell.
        int maxY = structure.getBlocks().stream().mapToInt(b -> b.y).max().orElse(0);
        int maxZ = structure.getBlocks().stream().mapToInt(b -> b.z).max().orElse(0);
        int maxX = structure.getBlocks().stream().mapToInt(b -> b.x).max().orElse(0);

        for (int y = 0; y <= maxY; y++) {
            JsonArray layerArray = new JsonArray();
            for (int z = 0; z <= maxZ; z++) {
                StringBuilder rowBuilder = new StringBuilder();
                for (int x = 0; x <= maxX; x++) {
                    // The lambdas below need effectively final copies of the loop counters.
                    final int finalX = x;
                    final int finalY = y;
                    final int finalZ = z;

                    // A linear search finds the stored block at this cell. If there is none, '#'
                    // is used, the same symbol given to Blocks.f_50016_.
                    char symbol = structure.getBlocks().stream()
                        .filter(b -> b.x == finalX && b.y == finalY && b.z == finalZ)
                        .findFirst()
                        .map(b -> b.symbol)
                        .orElse('#');
                    rowBuilder.append(symbol);
                }
                layerArray.add(rowBuilder.toString());
            }
            patternArray.add(layerArray);
        }

        for (Map.Entry<Block, Character> entry : structure.getBlockMap().entrySet()) {
            // Each symbol maps to its block's registry id string, and '#' and Blocks.f_50016_ are
            // left out.
            if (entry.getKey() != Blocks.f_50016_ && entry.getValue() != '#') {
                keysObject.addProperty(
                    String.valueOf(entry.getValue()),
                    BuiltInRegistries.f_256975_.m_7981_(entry.getKey()).toString()
                );
            }
        }

        JsonObject finalObject = new JsonObject();
        finalObject.add("pattern", patternArray);
        finalObject.add("keys", keysObject);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String jsonString = gson.toJson(finalObject);
        // The two labels and then the outer braces are stripped. The written text is therefore the
        // pattern array and the keys object separated by a comma: {"pattern": [..], "keys": {..}}
        // becomes [..], {..}.
        jsonString = jsonString.replaceAll("\"pattern\":\\s*", "")
            .replaceAll("\"keys\":\\s*", "")
            .trim();
        jsonString = jsonString.substring(1, jsonString.length() - 1);

        // The path is relative to the process working directory.
        Path path = Paths.get(".", "kubejs");
        path = path.resolve("structure.json");

        try {
            Files.createDirectories(path.getParent());
            // CREATE together with TRUNCATE_EXISTING overwrites any earlier export.
            Files.writeString(path, jsonString,
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING
            );
            player.m_213846_(Component.m_237110_(
                "structurecraft.success.export",
                path
            ));
        } catch (IOException e) {
            player.m_213846_(Component.m_237110_(
                "structurecraft.error.export",
                e.getMessage()
            ));
        }
    }
}
