// Stand-in for the game's RenderType: only lines, where every two vertices make one segment.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType m_110504_() {
        return LINES;
    }
}
