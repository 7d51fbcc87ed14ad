// Stand-in for the game's MultiBufferSource: vertex buffers by render type; BufferSource draws them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        // The line segments drawn so far: two transformed vertices, then the first one's normal.
        public final List<Vector3f[]> drawnLines = new ArrayList<>();
        private final Map<RenderType, List<Vector3f>> pending = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<Vector3f> vertices = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
                    vertices.add(matrix.transformPosition(x, y, z, new Vector3f()));
                    vertices.add(new Vector3f());
                    return this;
                }

                @Override
                public VertexConsumer m_85950_(float r, float g, float b, float a) {
                    // The colour is dropped here, unlike the game's consumer, which stores it with
                    // the vertex.
                    return this;
                }

                @Override
                public VertexConsumer m_5601_(float x, float y, float z) {
                    vertices.get(vertices.size() - 1).set(x, y, z);
                    return this;
                }

                @Override
                public void m_5752_() {
                }
            };
        }

        /**
         * Records pairs of vertices as lines instead of drawing them as the game does.
         */
        public void m_109912_(RenderType type) {
            List<Vector3f> vertices = pending.getOrDefault(type, List.of());
            // Each vertex is stored as its position, then its normal.
            for (int i = 0; i + 3 < vertices.size(); i += 4) {
                drawnLines.add(new Vector3f[] {vertices.get(i), vertices.get(i + 2), vertices.get(i + 1)});
            }
            pending.remove(type);
        }
    }
}
