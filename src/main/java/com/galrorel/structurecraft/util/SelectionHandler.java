/*
 * Keeps the two selection corners in static fields shared across the client, so the wand item
 * writes them and the renderer reads them every frame; null marks a corner that is not set.
 */
package com.galrorel.structurecraft.util;

import net.minecraft.core.BlockPos;

public class SelectionHandler {
    private static BlockPos firstPos = null;
    private static BlockPos secondPos = null;

    // 最初の位置を設定
    public static void setFirstPos(BlockPos pos) {
        firstPos = pos;
    }

    // 最後の位置を設定
    public static void setSecondPos(BlockPos pos) {
        secondPos = pos;
    }

    // 最初の位置を取得
    public static BlockPos getFirstPos() {
        return firstPos;
    }

    // 最後の位置を取得
    public static BlockPos getSecondPos() {
        return secondPos;
    }

    // セレクションをクリア
    public static void clearSelection() {
        firstPos = null;
        secondPos = null;
    }
}
