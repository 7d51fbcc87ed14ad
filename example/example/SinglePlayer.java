// Plays the game's part in single player: loads the mod as Forge does, then a player uses the wand and types the commands.
package example;

import com.galrorel.structurecraft.StructureCraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each step reads state that the steps before it left: the static selection corners, the client's
 * camera and render buffers, and the exported files. Reordering the calls changes what is printed.
 */
public class SinglePlayer {
    public static void main(String[] args) throws Exception {
        // Loading the mod must come before the commands event is posted and before the wand is
        // looked up in the item registry, because both depend on what loading registers.
        FMLModContainer.load(StructureCraft.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting the event lets the mod add its StructureCraft commands to this dispatcher.
        // Without it, every typed command fails to parse.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        // Layers from y = 64 up, rows by z, one character per x; a space is air.
        Map<Character, BlockState> blocks = Map.of('S', state("minecraft:stone"), 'D', state("minecraft:dirt"),
            'C', state("minecraft:chest"), 'F', state("minecraft:furnace"));
        // At y = 64 this places stone, furnace, stone along z = 0 and three dirt along z = 1. At y
        // = 65 it places a chest at (0, 65, 0) and stone at (2, 65, 1). Spaces map to no state and
        // are skipped.
        String[][] layers = {{"SFS", "DDD"}, {"C  ", "  S"}};
        Level server = new Level(false);
        for (int y = 0; y < layers.length; y++) {
            for (int z = 0; z < layers[y].length; z++) {
                for (int x = 0; x < layers[y][z].length(); x++) {
                    BlockState state = blocks.get(layers[y][z].charAt(x));
                    if (state != null) {
                        server.m_46597_(new BlockPos(x, 64 + y, z), state);
                    }
                }
            }
        }
        // Gives the chest at (0, 65, 0) its block entity, so the NBT export has chest data to
        // store for that block.
        server.m_151523_(new BlockEntity("minecraft:chest", new BlockPos(0, 65, 0), new CompoundTag()));
        // Commands run as a player in the server level. The wand is used by a player in a client
        // level, the only side where it changes the selection.
        CommandSourceStack source = new CommandSourceStack(new ServerPlayer(server));
        Player player = new Player(new Level(true));

        // This export runs before any corner is set, so it fails. The failure is kept on the
        // source, and type prints only thrown syntax errors, so only the typed line appears.
        type(dispatcher, source, "StructureCraft Json");

        Item wand = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("structurecraft:structure_extraction"));
        // Sneaking with the main hand sets the first corner and the plain use below sets the
        // second. The selection then spans x 0 to 2, y 64 to 65 and z 0 to 1, which covers every
        // block placed above.
        use(wand, player, true, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0));
        use(wand, player, false, InteractionHand.MAIN_HAND, new BlockPos(2, 65, 1));
        List<Component> tooltip = new ArrayList<>();
        wand.m_7373_(new ItemStack(wand), player.m_9236_(), tooltip, TooltipFlag.NORMAL);
        System.out.println("Tooltip: " + tooltip.get(0));

        // The selection box is drawn relative to the camera, so its vertices come out as world
        // coordinates minus (1.5, 66.6, -3.5).
        Minecraft.m_91087_().f_91063_.m_109153_().m_90584_(new Vec3(1.5, 66.6, -3.5));
        // Every stage is posted, but only the stage after translucent blocks draws the box, as
        // SelectionBoxTest checks.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
        // In full-grid mode this 3 × 2 × 2 box gives 3·3 lines along x, 4·3 along y and 4·3 along
        // z, 33 in all.
        System.out.println("Frame: " + Minecraft.m_91087_().m_91269_().m_110104_().drawnLines.size() + " lines drawn");

        type(dispatcher, source, "StructureCraft Json");
        type(dispatcher, source, "StructureCraft NBT");
        // The quoted argument names the controller block, which the machine script writes as C
        // instead of giving it a key.
        type(dispatcher, source, "StructureCraft MM \"minecraft:furnace\"");
        System.out.println(Files.readString(Path.of("kubejs", "structure.json")));
        System.out.println(Files.readString(Path.of("kubejs", "mm_structure.js")));
        System.out.println("structure.nbt: " + Files.size(Path.of("kubejs", "structure.nbt")) + " bytes");

        // Sneaking with the off hand clears both corners, so another export would fail again.
        use(wand, player, true, InteractionHand.OFF_HAND, new BlockPos(1, 64, 0));
    }

    /**
     * Registers a fresh Block under the id in the built-in registry and wraps it in a state. Each
     * id is registered only once here.
     */
    private static BlockState state(String id) {
        return new BlockState(Registry.m_122961_(BuiltInRegistries.f_256975_, id, new Block()));
    }

    /**
     * The sneaking flag is set on the player before the context is built, so the wand sees it
     * through the context's player when it picks an action.
     */
    private static void use(Item wand, Player player, boolean sneaking, InteractionHand hand, BlockPos pos) {
        System.out.println("* uses the wand " + (sneaking ? "sneaking, " : "") + hand + ", on " + pos);
        player.m_20260_(sneaking);
        wand.m_6225_(new UseOnContext(player, hand, pos));
    }

    // The game shows a command that does not parse to the player as its message.
    private static void type(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String command) {
        System.out.println("> /" + command);
        try {
            // The command's int result is dropped here. The tests show it is 1 on success and 0 on
            // failure.
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            // Only parse errors land here, such as an unknown word or an unclosed quote in the MM
            // argument.
            System.out.println(e.getMessage());
        }
    }
}
