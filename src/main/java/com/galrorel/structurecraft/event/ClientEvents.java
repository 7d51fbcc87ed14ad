/*
 * Draws the current block selection as red lines in the world once per frame, after translucent
 * blocks have been rendered. The two corners come from SelectionHandler, and nothing is drawn
 * until both are set. The corners become a box whose far faces sit one past the larger block
 * coordinate, so the box wraps whole blocks. The config's render mode then picks either the twelve
 * edges or a grid with a line on every block boundary. drawLine writes each line as two vertices
 * placed relative to the camera.
 */
package com.galrorel.structurecraft.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.galrorel.structurecraft.config.StructureCraftModConfig;
import com.galrorel.structurecraft.util.SelectionHandler;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages in each frame, so without this check the box would be
        // drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        BlockPos pos1 = SelectionHandler.getFirstPos();
        BlockPos pos2 = SelectionHandler.getSecondPos();

        // With only one corner set there is no box yet, so nothing is drawn.
        if (pos1 != null && pos2 != null) {
            renderSelectionBox(event.getPoseStack(), pos1, pos2);
        }
    }

    // 範囲選択の枠を描画
    private static void renderSelectionBox(PoseStack poseStack, BlockPos pos1, BlockPos pos2) {
        // The camera position is read once here and passed down, so every vertex of this frame is
        // offset by the same point.
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();

        // min and max put the corners in order whichever was picked first, and the +1 on each max
        // moves the far face to the outer side of that block; for example, x of 5 and 3 give minX
        // 3 and maxX 6, a box three blocks wide.
        int minX = Math.min(pos1.m_123341_(), pos2.m_123341_());
        int minY = Math.min(pos1.m_123342_(), pos2.m_123342_());
        int minZ = Math.min(pos1.m_123343_(), pos2.m_123343_());
        int maxX = Math.max(pos1.m_123341_(), pos2.m_123341_()) + 1;
        int maxY = Math.max(pos1.m_123342_(), pos2.m_123342_()) + 1;
        int maxZ = Math.max(pos1.m_123343_(), pos2.m_123343_()) + 1;

        // The same render type is used to get this buffer and to end its batch below, so both
        // branches write into the batch that gets flushed.
        VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
        if(StructureCraftModConfig.RENDER_MODE.get() == StructureCraftModConfig.RenderMode.OUTLINE){
            renderOutline(poseStack, vertexConsumer, minX, minY, minZ, maxX, maxY, maxZ, cameraPos);
        } else {
            renderFull(poseStack, vertexConsumer, minX, minY, minZ, maxX, maxY, maxZ, cameraPos);
        }

        // This comes after both branches, so the lines written by either mode are drawn within
        // this stage.
        Minecraft.m_91087_().m_91269_().m_110104_().m_109912_(RenderType.m_110504_()); // Flush the buffer
    }

    /**
     * Draws only the twelve edges: three leave the min corner, three leave the max corner, and the
     * other six join the remaining corners.
     */
    private static void renderOutline(PoseStack poseStack, VertexConsumer vertexConsumer,
                                      int minX, int minY, int minZ,
                                      int maxX, int maxY, int maxZ, Vec3 cameraPos) {
        drawLine(poseStack, vertexConsumer, minX, minY, minZ, maxX, minY, minZ, cameraPos);
        drawLine(poseStack, vertexConsumer, minX, minY, minZ, minX, maxY, minZ, cameraPos);
        drawLine(poseStack, vertexConsumer, minX, minY, minZ, minX, minY, maxZ, cameraPos);

        drawLine(poseStack, vertexConsumer, maxX, maxY, maxZ, minX, maxY, maxZ, cameraPos);
        drawLine(poseStack, vertexConsumer, maxX, maxY, maxZ, maxX, minY, maxZ, cameraPos);
        drawLine(poseStack, vertexConsumer, maxX, maxY, maxZ, maxX, maxY, minZ, cameraPos);

        drawLine(poseStack, vertexConsumer, minX, maxY, minZ, maxX, maxY, minZ, cameraPos);
        drawLine(poseStack, vertexConsumer, minX, maxY, minZ, minX, maxY, maxZ, cameraPos);

        drawLine(poseStack, vertexConsumer, minX, minY, maxZ, maxX, minY, maxZ, cameraPos);
        drawLine(poseStack, vertexConsumer, maxX, minY, minZ, maxX, maxY, minZ, cameraPos);
        drawLine(poseStack, vertexConsumer, maxX, minY, minZ, maxX, minY, maxZ, cameraPos);
        drawLine(poseStack, vertexConsumer, minX, minY, maxZ, minX, maxY, maxZ, cameraPos);
    }

    /**
     * Draws one line along each axis for every pair of grid coordinates on the other two axes; the
     * bounds are inclusive because max is already one past the last block. A 2×1×1 box (x 0..2, y
     * 0..1, z 0..1) gives 4 X-lines, 6 Y-lines and 6 Z-lines, 16 in all.
     */
    private static void renderFull(PoseStack poseStack, VertexConsumer vertexConsumer,
                                      int minX, int minY, int minZ,
                                      int maxX, int maxY, int maxZ, Vec3 cameraPos){
        for (int y = minY; y <= maxY; y++) {
            for (int z = minZ; z <= maxZ; z++) {
                drawLine(poseStack, vertexConsumer, minX, y, z, maxX, y, z, cameraPos);
            }
        }
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                drawLine(poseStack, vertexConsumer, x, minY, z, x, maxY, z, cameraPos);
            }
        }
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                drawLine(poseStack, vertexConsumer, x, y, minZ, x, y, maxZ, cameraPos);
            }
        }
    }

    /**
     * Writes one segment as two vertices, both red at full alpha and both transformed by the pose
     * stack's current pose matrix.
     */
    private static void drawLine(PoseStack poseStack, VertexConsumer vertexConsumer,
                                 int x1, int y1, int z1, int x2, int y2, int z2, Vec3 cameraPos) {
        // The camera position is subtracted while the values are still doubles, and only then cast
        // to float. This keeps precision at large world coordinates.
        // The line shader takes the normal as the line's direction.
        Vector3f normal = new Vector3f(x2 - x1, y2 - y1, z2 - z1).normalize();
        // Each vertex chain ends with its last call before the next vertex starts, and the pair
        // forms a single line.
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) (x1 - cameraPos.f_82479_), (float) (y1 - cameraPos.f_82480_), (float) (z1 - cameraPos.f_82481_))
                .m_85950_(1.0f, 0.0f, 0.0f, 1.0f) // RGBA color (赤)
                .m_5601_(normal.x(), normal.y(), normal.z()) // 法線
                .m_5752_();
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) (x2 - cameraPos.f_82479_), (float) (y2 - cameraPos.f_82480_), (float) (z2 - cameraPos.f_82481_))
                .m_85950_(1.0f, 0.0f, 0.0f, 1.0f) // RGBA color (赤)
                .m_5601_(normal.x(), normal.y(), normal.z()) // 法線
                .m_5752_();
    }
}
