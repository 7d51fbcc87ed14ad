/*
 * Checks how the wand changes the static selection, depending on side, hand and sneaking. Each
 * test loads the mod and clears the selection. It then uses the wand on fixed positions through a
 * helper that sets the sneaking flag before building the use context. Results are read from
 * SelectionHandler and from the player's chat messages.
 */
package com.galrorel.structurecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrorel.structurecraft.util.SelectionHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WandTest {
    private static final BlockPos A = new BlockPos(1, 2, 3);
    private static final BlockPos B = new BlockPos(-4, 5, 6);
    /**
     * A player in a client level, where the wand acts. A player in a server level gets PASS
     * instead.
     */
    private final Player player = new Player(new Level(true));
    private Item wand;

    @BeforeEach
    void setUp() throws Exception {
        wand = StructureCraftTest.loadWand();
        // The selection outlives each test, so it is cleared to start with no corners.
        SelectionHandler.clearSelection();
    }

    private InteractionResult use(Player user, boolean sneaking, InteractionHand hand, BlockPos pos) {
        user.m_20260_(sneaking);
        return wand.m_6225_(new UseOnContext(user, hand, pos));
    }

    @Test
    void sneakingMainHandSetsTheFirstCornerAndAPlainUseFromEitherHandTheSecond() {
        assertEquals(InteractionResult.SUCCESS, use(player, true, InteractionHand.MAIN_HAND, A));
        assertEquals(A, SelectionHandler.getFirstPos());
        assertNull(SelectionHandler.getSecondPos());
        // A plain off-hand use also sets the second corner. The following main-hand use overwrites
        // it with B, while the first corner stays A.
        use(player, false, InteractionHand.OFF_HAND, A);
        use(player, false, InteractionHand.MAIN_HAND, B);
        assertEquals(A, SelectionHandler.getFirstPos());
        assertEquals(B, SelectionHandler.getSecondPos());
        assertEquals(List.of("First position set to " + A, "Second position set to " + A, "Second position set to " + B),
            player.messages.stream().map(Component::toString).toList());
    }

    @Test
    void sneakingOffHandClearsBothCorners() {
        use(player, true, InteractionHand.MAIN_HAND, A);
        use(player, false, InteractionHand.MAIN_HAND, B);
        // This is the third use, so its message sits at index 2, after the two set-position
        // messages.
        use(player, true, InteractionHand.OFF_HAND, A);
        assertNull(SelectionHandler.getFirstPos());
        assertNull(SelectionHandler.getSecondPos());
        assertEquals("Selection cleared", player.messages.get(2).toString());
    }

    @Test
    void onTheServerSideTheWandPassesAndLeavesTheSelection() {
        use(player, true, InteractionHand.MAIN_HAND, A);
        Player onServer = new Player(new Level(false));
        // Neither clearing nor setting happens on the server: both uses pass and the first corner
        // from the client use is kept.
        assertEquals(InteractionResult.PASS, use(onServer, true, InteractionHand.OFF_HAND, B));
        assertEquals(InteractionResult.PASS, use(onServer, false, InteractionHand.MAIN_HAND, B));
        assertEquals(A, SelectionHandler.getFirstPos());
        assertNull(SelectionHandler.getSecondPos());
        assertTrue(onServer.messages.isEmpty());
    }

    @Test
    void tooltipStartsWithItsTranslatedLine() {
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with a null level; the test shows that this still yields the usage
        // line.
        wand.m_7373_(new ItemStack(wand), null, tooltip, TooltipFlag.NORMAL);
        assertEquals("Sneak + use: first corner. Use: second corner. Sneak + off hand: clear.", tooltip.get(0).toString());
    }
}
