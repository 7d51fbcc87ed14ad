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
import net.minecraft.nbt.StringTag;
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

public class SinglePlayer {
    public static void main(String[] args) throws Exception {
        FMLModContainer.load(StructureCraft.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        // The server's level and the client's copy hold the same small structure, with air inside the box.
        Level server = new Level(false);
        Level client = new Level(true);
        BlockState stone = state("minecraft:stone", Map.of());
        BlockState dirt = state("minecraft:dirt", Map.of());
        BlockState chest = state("minecraft:chest", Map.of("facing", "north"));
        BlockState furnace = state("minecraft:furnace", Map.of("facing", "south"));
        for (Level level : List.of(server, client)) {
            level.m_46597_(new BlockPos(0, 64, 0), stone);
            level.m_46597_(new BlockPos(1, 64, 0), furnace);
            level.m_46597_(new BlockPos(2, 64, 0), stone);
            level.m_46597_(new BlockPos(0, 64, 1), dirt);
            level.m_46597_(new BlockPos(1, 64, 1), dirt);
            level.m_46597_(new BlockPos(2, 64, 1), dirt);
            level.m_46597_(new BlockPos(0, 65, 0), chest);
            level.m_46597_(new BlockPos(2, 65, 1), stone);
        }
        CompoundTag items = new CompoundTag();
        items.m_128365_("CustomName", StringTag.m_129297_("Loot"));
        server.m_151523_(new BlockEntity("minecraft:chest", new BlockPos(0, 65, 0), items));

        Player player = new Player(client);
        CommandSourceStack source = new CommandSourceStack(new ServerPlayer(server));

        type(dispatcher, source, "StructureCraft Json");

        Item wand = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("structurecraft:structure_extraction"));
        player.m_20260_(true);
        use(wand, player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0));
        player.m_20260_(false);
        use(wand, player, InteractionHand.MAIN_HAND, new BlockPos(2, 65, 1));

        List<Component> tooltip = new ArrayList<>();
        wand.m_7373_(new ItemStack(wand), client, tooltip, TooltipFlag.NORMAL);
        System.out.println("Tooltip: " + tooltip.get(0));

        Minecraft.m_91087_().f_91063_.m_109153_().m_90584_(new Vec3(1.5, 66.6, -3.5));
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack));
        }
        System.out.println("Frame drawn: " + Minecraft.m_91087_().m_91269_().m_110104_().drawnLines.size() + " lines");

        type(dispatcher, source, "StructureCraft Json");
        type(dispatcher, source, "StructureCraft NBT");
        type(dispatcher, source, "StructureCraft MM \"minecraft:furnace\"");
        System.out.println(Files.readString(Path.of("kubejs", "structure.json")));
        System.out.println(Files.readString(Path.of("kubejs", "mm_structure.js")));
        System.out.println("structure.nbt: " + Files.size(Path.of("kubejs", "structure.nbt")) + " bytes");

        player.m_20260_(true);
        use(wand, player, InteractionHand.OFF_HAND, new BlockPos(1, 64, 0));
    }

    private static BlockState state(String id, Map<String, String> properties) {
        return new BlockState(Registry.m_122961_(BuiltInRegistries.f_256975_, id, new Block()), properties);
    }

    private static void use(Item wand, Player player, InteractionHand hand, BlockPos pos) {
        System.out.println("* uses the wand" + (player.m_6144_() ? " sneaking" : "") + " (" + hand + ") on " + pos);
        wand.m_6225_(new UseOnContext(player, hand, pos));
    }

    // The game shows a command that does not parse to the player in red, as its message.
    private static void type(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String command) {
        System.out.println("> /" + command);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }
}
