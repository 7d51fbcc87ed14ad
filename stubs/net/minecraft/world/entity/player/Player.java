// Stand-in for the game's Player: its level, whether it sneaks, and the chat lines sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    public final List<Component> messages = new ArrayList<>();
    private final Level level;
    private boolean sneaking;

    public Player(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public void m_20260_(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println(message);
    }
}
