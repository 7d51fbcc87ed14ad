/*
 * Builds a script-style multiblock definition from the SelectionHandler selection and writes it to
 * kubejs/mm_structure.js. executeMmExport reads the controllerId argument and both corners.
 * generateMmStructure then makes two passes over the box. The first pass assigns a one-character
 * key to each block type. The second emits one .layer call per y level, from top to bottom, using
 * those keys. The block whose registry id matches controllerId gets the key 'C' and is left out of
 * the .key entries.
 */
package com.galrorel.structurecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureMmCommand {

    /**
     * Registers StructureCraft MM <controllerId>. The argument is a Brigadier string, so an id
     * containing ':' has to be quoted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("StructureCraft")
            .then(Commands.m_82127_("MM")
                .then(Commands.m_82129_("controllerId", StringArgumentType.string())
                    .executes(StructureMmCommand::executeMmExport)
                )
            )
        );
    }

    private static int executeMmExport(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // This call sits outside the try, so anything it throws propagates from the method instead
        // of being reported by the catch below.
        ServerPlayer player = source.m_81375_();
        String controllerId = StringArgumentType.getString(context, "controllerId");

        BlockPos pos1 = SelectionHandler.getFirstPos();
        BlockPos pos2 = SelectionHandler.getSecondPos();

        // No world access happens until both corners exist.
        if (pos1 == null || pos2 == null) {
            source.m_81352_(Component.m_237115_("structurecraft.error.select_area"));
            return 0;
        }

        try {
            // Anything thrown while converting controllerId, scanning or saving is reported to the
            // player as an export error, and the method returns 0.
            String mmStructure = generateMmStructure(player.m_9236_(), pos1, pos2, ResourceLocation.m_135820_(controllerId));
            saveToFile(mmStructure, player);
            return 1;
        } catch (Exception e) {
            player.m_213846_(Component.m_237110_("structurecraft.error.export", e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    private static String generateMmStructure(Level level, BlockPos pos1, BlockPos pos2, ResourceLocation controllerId) {
        // 计算选区边界
        final int minX = Math.min(pos1.m_123341_(), pos2.m_123341_());
        final int minY = Math.min(pos1.m_123342_(), pos2.m_123342_());
        final int minZ = Math.min(pos1.m_123343_(), pos2.m_123343_());
        final int maxX = Math.max(pos1.m_123341_(), pos2.m_123341_());
        final int maxY = Math.max(pos1.m_123342_(), pos2.m_123342_());
        final int maxZ = Math.max(pos1.m_123343_(), pos2.m_123343_());

        // These flags record which corner had the larger coordinate on each axis. They feed only
        // the index arithmetic in the layer pass.
        final boolean invertX = pos1.m_123341_() > pos2.m_123341_();
        final boolean invertY = pos1.m_123342_() > pos2.m_123342_();
        final boolean invertZ = pos1.m_123343_() > pos2.m_123343_();

        StringBuilder structure = new StringBuilder();
        // The output opens a one-parameter function a, and every .layer and .key call below
        // extends the chain on it.
        structure.append("a => {\n");
        structure.append("    a");

        // 存储方块映射
        Map<Block, Character> blockMap = new HashMap<>();
        // Letters start at 'A'. 'C' is reserved for the controller block, and a backslash is skipped
        // because it would escape the next character in the script's quoted strings.
        char nextKey = 'A';

        // 首先收集所有方块类型并分配键值
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int x = minX; x <= maxX; x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    Block block = state.m_60734_();

                    // The scan runs upward in y, z, x order, so keys follow first appearance.
                    // States where m_60795_ is true get no key. For example, with types seen in
                    // the order stone, controller, dirt, they get 'A', 'C' and 'B'.
                    if (!state.m_60795_() && !blockMap.containsKey(block)) {
                        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(block);
                        if (blockId.equals(controllerId)) {
                            blockMap.put(block, 'C');  // 控制方块使用键 'C'
                        } else {
                            while (nextKey == 'C' || nextKey == '\\') nextKey++;  // 跳过键 'C'
                            blockMap.put(block, nextKey++);
                        }
                    }
                }
            }
        }

        // 生成layer部分（按Y轴从上到下）
        for (int y = maxY; y >= minY; y--) {
            // Layers are emitted from maxY down to minY, so the first .layer in the script is the
            // top of the selection.
            final int layerY = invertY ? (maxY - (y - minY)) : (y - minY);  // 处理Y轴反向

            structure.append(".layer([\n");

            // 每一层（XZ平面）
            for (int z = minZ; z <= maxZ; z++) {
                final int rowZ = invertZ ? (maxZ - (z - minZ)) : (z - minZ);  // 处理Z轴反向
                structure.append("        \"");

                for (int x = minX; x <= maxX; x++) {
                    final int colX = invertX ? (maxX - (x - minX)) : (x - minX);  // 处理X轴反向
                    // On each axis, both branches map back to the loop's own coordinate, so the
                    // block read is always at (x, y, z). For example, with minX 3, maxX 5, x 4 and
                    // invertX set, colX = 5 - 1 = 4 and pos x = 5 - (4 - 3) = 4.
                    BlockPos pos = new BlockPos(
                            invertX ? maxX - (colX - minX) : minX + colX,
                            invertY ? maxY - (layerY - minY) : minY + layerY,
                            invertZ ? maxZ - (rowZ - minZ) : minZ + rowZ
                    );
                    BlockState state = level.m_8055_(pos);
                    Block block = state.m_60734_();

                    // Cells where m_60795_ is true become a space. Every other block was keyed in
                    // the first pass, so the lookup finds a character.
                    if (state.m_60795_()) {
                        structure.append(' ');
                    } else {
                        structure.append(blockMap.get(block));
                    }
                }

                structure.append("\"");
                // Rows are comma-separated with no trailing comma. Layers are joined by a newline
                // and an indent so the call chain continues.
                if (z < maxZ) {
                    structure.append(",");
                }
                structure.append("\n");
            }

            structure.append("    ])");
            if (y > minY) {
                structure.append("\n    ");
            }
        }

        // 生成键值对部分，排除控制方块
        for (Map.Entry<Block, Character> entry : blockMap.entrySet()) {
            // Entries follow HashMap iteration order, which is unrelated to the key letters. The
            // controller is skipped, so its block appears only as the 'C' characters in the
            // layers.
            if (entry.getValue() != 'C') {  // 跳过控制方块
                structure.append("\n    .key(\"").append(entry.getValue()).append("\", {\n");
                structure.append("        block: \"").append(BuiltInRegistries.f_256975_.m_7981_(entry.getKey())).append("\"\n");
                structure.append("    })");
            }
        }

        structure.append("\n}");
        return structure.toString();
    }

    /**
     * Files.writeString with default options creates or overwrites the file. An IOException here
     * is messaged to the player and not rethrown, so the command still returns 1.
     */
    private static void saveToFile(String content, ServerPlayer player) throws IOException {
        Path path = Paths.get(".", "kubejs");
        File outputFile = path.resolve("mm_structure.js").toFile();

        try {
            Files.createDirectories(path);
            Files.writeString(outputFile.toPath(), content);
            // The success message is given the kubejs directory, not the file path.
            player.m_213846_(Component.m_237110_("structurecraft.success.export", path));
        } catch (IOException e) {
            player.m_213846_(Component.m_237110_("structurecraft.error.export", e.getMessage()));
        }
    }
}
