// Stand-in for the game's Camera: where the player looks from, set by the host.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 m_90583_() {
        return position;
    }

    public void m_90584_(Vec3 position) {
        this.position = position;
    }
}
