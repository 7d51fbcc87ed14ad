// Stand-in for the game's client: its one instance, its renderer and its render buffers.
package net.minecraft.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
