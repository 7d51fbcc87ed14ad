// Stand-in for the game's CommandSourceStack: who runs a command, a player or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public final List<Component> failures = new ArrayList<>();
    private final ServerPlayer player;

    // A null player is the console.
    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void m_81352_(Component message) {
        failures.add(message);
        System.out.println(message);
    }
}
