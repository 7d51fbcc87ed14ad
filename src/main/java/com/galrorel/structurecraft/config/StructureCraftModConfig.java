/*
 * Builds a Forge config spec with one enum setting that picks whether the selection box is drawn
 * as its outer edges or as a full grid of lines.
 */
package com.galrorel.structurecraft.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class StructureCraftModConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.EnumValue<RenderMode> RENDER_MODE;

    public static enum RenderMode {OUTLINE, FULL};

    static {

        BUILDER.push("StructureCraft Config");


        RENDER_MODE = BUILDER
                .comment("Select Rendering Mode: OUTLINE Render only the periphery, FULL Render all lines")
                .defineEnum("renderMode", RenderMode.FULL);
        BUILDER.pop();
        // build() runs only after pop() so that the section opened by push() is closed first.
        SPEC = BUILDER.build();
    }
}
