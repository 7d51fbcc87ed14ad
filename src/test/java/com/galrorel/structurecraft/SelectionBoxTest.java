/*
 * Checks the selection box drawn on the client. setUp loads the mod, selects a 2 × 3 × 4 box and
 * places the camera. Each test then posts render-stage events and counts the line segments that
 * the shared buffer source records. That list belongs to the single client instance, so it is
 * cleared before each test, and counts add up across the frames of one test.
 */
package com.galrorel.structurecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galrorel.structurecraft.config.StructureCraftModConfig;
import com.galrorel.structurecraft.config.StructureCraftModConfig.RenderMode;
import com.galrorel.structurecraft.util.SelectionHandler;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectionBoxTest {
    private final List<Vector3f[]> drawn = Minecraft.m_91087_().m_91269_().m_110104_().drawnLines;

    // A box of 2 × 3 × 4 blocks, corners given max first, seen from (10, 20, 30).
    @BeforeEach
    void setUp() throws Exception {
        StructureCraftTest.loadWand();
        SelectionHandler.setFirstPos(new BlockPos(3, 4, 5));
        SelectionHandler.setSecondPos(new BlockPos(2, 2, 2));
        Minecraft.m_91087_().f_91063_.m_109153_().m_90584_(new Vec3(10, 20, 30));
        drawn.clear();
    }

    /**
     * Returns the running total of recorded lines, not just this frame's.
     */
    private int frame(Stage stage) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        return drawn.size();
    }

    @Test
    void fullGridIsDrawnAfterTranslucentBlocksAroundTheBoxRelativeToTheCamera() {
        // Full mode draws every grid line on the box's faces: along x (3+1)·(4+1) = 20, along y
        // 3·5 = 15, along z 3·4 = 12, 47 in all.
        assertEquals(4 * 5 + 3 * 5 + 3 * 4, frame(Stage.AFTER_TRANSLUCENT_BLOCKS));
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        for (Vector3f[] line : drawn) {
            min.min(line[0]).min(line[1]);
            max.max(line[0]).max(line[1]);
        }
        // The box runs from the minimum block corner to the maximum block plus one, here 2..4,
        // 2..5, 2..6, shifted by minus the camera position.
        assertEquals(new Vector3f(2 - 10, 2 - 20, 2 - 30), min);
        assertEquals(new Vector3f(4 - 10, 5 - 20, 6 - 30), max);
    }

    @Test
    void outlineModeDrawsTheTwelveEdgesWithTheirDirectionAsNormal() {
        // The mode is a static config value, so it is reset in finally to keep the other tests in
        // full mode.
        StructureCraftModConfig.RENDER_MODE.set(RenderMode.OUTLINE);
        try {
            assertEquals(12, frame(Stage.AFTER_TRANSLUCENT_BLOCKS));
            for (Vector3f[] line : drawn) {
                // The third vector is the recorded normal, which must equal the unit direction
                // from the line's start to its end.
                assertEquals(new Vector3f(line[1]).sub(line[0]).normalize(), line[2]);
            }
        } finally {
            StructureCraftModConfig.RENDER_MODE.set(RenderMode.FULL);
        }
    }

    @Test
    void nothingIsDrawnAtOtherStagesOrWithOneCorner() {
        // This count is not checked on its own, but the cumulative total being 0 after the next
        // stage shows that neither stage drew.
        frame(Stage.AFTER_SKY);
        assertEquals(0, frame(Stage.AFTER_WEATHER));
        SelectionHandler.setSecondPos(null);
        assertEquals(0, frame(Stage.AFTER_TRANSLUCENT_BLOCKS));
    }
}
