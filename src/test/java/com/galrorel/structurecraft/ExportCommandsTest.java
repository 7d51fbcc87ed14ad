/*
 * Checks the three export commands against one fixed 2 × 2 × 2 build. Each test gets a fresh
 * server level and dispatcher; setUp loads the mod, registers the commands, places the blocks,
 * sets both static corners and deletes old output. Each test then runs one command and reads back
 * what it wrote under kubejs. Results are checked through the return value, the file contents, the
 * player's chat messages and the source's failures.
 */
package com.galrorel.structurecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.galrorel.structurecraft.util.SelectionHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExportCommandsTest {
    private static final Path KUBEJS = Path.of("kubejs");
    private static final List<String> FILES = List.of("structure.json", "structure.nbt", "mm_structure.js");
    private final Level level = new Level(false);
    private final ServerPlayer player = new ServerPlayer(level);
    private final CommandSourceStack source = new CommandSourceStack(player);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private static BlockState block(String id) {
        return new BlockState(Registry.m_122961_(BuiltInRegistries.f_256975_, id, new Block()));
    }

    // y = 10: stone dirt / stone chest; y = 11: air stone / furnace air (rows by z, x across).
    @BeforeEach
    void setUp() throws Exception {
        // Loading must precede the commands event, or the dispatcher gets no StructureCraft node.
        StructureCraftTest.loadWand();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        BlockState stone = block("minecraft:stone");
        level.m_46597_(new BlockPos(5, 10, 5), stone);
        level.m_46597_(new BlockPos(6, 10, 5), block("minecraft:dirt"));
        level.m_46597_(new BlockPos(6, 11, 5), stone);
        level.m_46597_(new BlockPos(5, 10, 6), stone);
        level.m_46597_(new BlockPos(6, 10, 6), block("minecraft:chest"));
        level.m_46597_(new BlockPos(5, 11, 6), block("minecraft:furnace"));
        // Only the chest gets a block entity, which is why only one NBT block carries an id.
        level.m_151523_(new BlockEntity("minecraft:chest", new BlockPos(6, 10, 6), new CompoundTag()));
        // The corners are given largest first, so each export has to order them itself to cover x
        // 5..6, y 10..11, z 5..6.
        SelectionHandler.setFirstPos(new BlockPos(6, 11, 6));
        SelectionHandler.setSecondPos(new BlockPos(5, 10, 5));
        // Deleting old output makes the file reads and the nothing-written check reflect only this
        // test's command.
        for (String file : FILES) {
            Files.deleteIfExists(KUBEJS.resolve(file));
        }
    }

    @Test
    void jsonWritesLayersByYAndKeysToBlockIds() throws Exception {
        assertEquals(1, dispatcher.execute("StructureCraft Json", source));
        // The file holds two JSON values in a row. Wrapped in brackets, element 0 is the layer
        // array and element 1 is the key map.
        JsonArray file = JsonParser.parseString("[" + Files.readString(KUBEJS.resolve("structure.json")) + "]").getAsJsonArray();
        // Layers go bottom-up, rows go by z and characters by x. Letters follow first appearance
        // (stone A, dirt B, chest C, furnace D), and air is written as #.
        assertEquals(JsonParser.parseString("[[\"AB\", \"AC\"], [\"#A\", \"D#\"]]"), file.get(0));
        assertEquals(JsonParser.parseString("{\"A\": \"minecraft:stone\", \"B\": \"minecraft:dirt\","
            + " \"C\": \"minecraft:chest\", \"D\": \"minecraft:furnace\"}"), file.get(1));
        assertEquals("Structure exported to " + Path.of(".", "kubejs", "structure.json"), player.messages.get(0).toString());
    }

    @Test
    void nbtLeavesAirOutAndIndexesEachStateOnce() throws Exception {
        assertEquals(1, dispatcher.execute("StructureCraft NBT", source));
        CompoundBinaryTag nbt = BinaryTagIO.reader().read(KUBEJS.resolve("structure.nbt"), BinaryTagIO.Compression.GZIP);
        ListBinaryTag size = nbt.getList("size");
        assertEquals(List.of(2, 2, 2), List.of(size.getInt(0), size.getInt(1), size.getInt(2)));
        ListBinaryTag blocks = nbt.getList("blocks");
        // Blocks are listed z outermost, then y, then x, with air left out. z = 5 gives stone,
        // dirt, stone and z = 6 gives stone, chest, furnace, hence 0, 1, 0, 0, 2, 3.
        assertEquals(List.of(0, 1, 0, 0, 2, 3), blocks.stream().map(b -> ((CompoundBinaryTag) b).getInt("state")).toList());
        // The palette holds each state once, in first-appearance order, so its indices match the
        // state numbers above.
        assertEquals(List.of("minecraft:stone", "minecraft:dirt", "minecraft:chest", "minecraft:furnace"),
            nbt.getList("palette").stream().map(p -> ((CompoundBinaryTag) p).getString("Name")).toList());
        // Only the fifth block, the chest, has block-entity data with an id. The other blocks read
        // back as empty strings.
        assertEquals(List.of("", "", "", "", "minecraft:chest", ""),
            blocks.stream().map(b -> ((CompoundBinaryTag) b).getCompound("nbt").getString("id")).toList());
        assertEquals(0, nbt.getList("entities").size());
        assertEquals(3465, nbt.getInt("DataVersion"));
    }

    @Test
    void mmWritesLayersTopDownWithTheControllerAsC() throws Exception {
        assertEquals(1, dispatcher.execute("StructureCraft MM \"minecraft:furnace\"", source));
        String script = Files.readString(KUBEJS.resolve("mm_structure.js"));
        // Matches each indented quoted row line of the script, with or without a trailing comma.
        Matcher rows = Pattern.compile("(?m)^ +\"(.*)\",?$").matcher(script);
        // Layers run top-down here: y = 11 first as " A" and "C ", with air as a space and the
        // furnace controller as C. Since C is taken, the chest becomes D in the y = 10 rows.
        assertEquals(List.of(" A", "C ", "AB", "AD"), rows.results().map(m -> m.group(1)).toList());
        Matcher keys = Pattern.compile("\\.key\\(\"(.)\", \\{\\s*block: \"(.*)\"").matcher(script);
        // The controller gets no key entry, so only A, B and D are keyed.
        assertEquals(Map.of("A", "minecraft:stone", "B", "minecraft:dirt", "D", "minecraft:chest"),
            keys.results().collect(Collectors.toMap(m -> m.group(1), m -> m.group(2))));
    }

    @Test
    void eachExportFailsWithoutBothCornersAndWritesNothing() throws Exception {
        // With one corner missing, every export must refuse before creating any file.
        SelectionHandler.setSecondPos(null);
        for (String command : List.of("Json", "NBT", "MM \"minecraft:furnace\"")) {
            assertEquals(0, dispatcher.execute("StructureCraft " + command, source));
        }
        assertEquals("[Select an area with the wand first, Select an area with the wand first, Select an area with the wand first]",
            source.failures.toString());
        assertFalse(FILES.stream().anyMatch(file -> Files.exists(KUBEJS.resolve(file))));
    }

    @Test
    void jsonFromTheConsoleReportsTheCommandFailure() throws Exception {
        // A source with no player: both corners are still set from setUp, so the failure can only
        // come from the missing player.
        CommandSourceStack console = new CommandSourceStack(null);
        assertEquals(0, dispatcher.execute("StructureCraft Json", console));
        // The reason is reported after a "Command failed: " prefix.
        assertEquals("Command failed: A player is required to run this command here", console.failures.get(0).toString());
    }
}
