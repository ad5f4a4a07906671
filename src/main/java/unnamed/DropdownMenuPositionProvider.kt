/*
 * Works out where a dropdown popup goes on screen for Compose's popup positioning.
 * calculatePosition converts the content offset to pixels and mirrors its x in right-to-left
 * layouts. It then tries candidate left and top coordinates in order and keeps the first one that
 * fits the window, keeping a MenuVerticalMargin gap at the top and bottom. The chosen menu
 * rectangle is passed with the anchor bounds to onPositionCalculated before the offset is
 * returned. equals and hashCode cover all three constructor values.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }
        // The x offset is negated in RTL, so a positive x moves the menu toward the end of the
        // reading direction.
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() } *
                (if (layoutDirection == LayoutDirection.Ltr) 1 else -1)
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        val anchorLeft = anchorBounds.left + contentOffsetX
        val anchorRight = anchorBounds.right - popupContentSize.width + contentOffsetX

        // Candidates in order are: aligned to the anchor's start edge, aligned to its end edge,
        // then pinned to a window edge. For example, in LTR with an anchor spanning 200..300, a
        // popup 250 wide and a window 400 wide, anchorLeft 200 overflows (200 + 250 = 450 > 400),
        // so anchorRight = 300 - 250 = 50 is chosen.
        val leftCandidates = when (layoutDirection) {
            LayoutDirection.Ltr -> listOf(
                anchorLeft,
                anchorRight,
                if (anchorBounds.left < 0) 0 else (windowSize.width - popupContentSize.width)
            )
            LayoutDirection.Rtl -> listOf(
                anchorRight,
                anchorLeft,
                if (anchorBounds.right <= windowSize.width) 0 else (windowSize.width - popupContentSize.width)
            )
        }
        // If no candidate fits, for example when the popup is wider than the window, anchorRight
        // is used and may lie partly outside the window.
        val left = leftCandidates.find {
            it >= 0 && it + popupContentSize.width <= windowSize.width
        } ?: anchorRight

        val anchorTop = anchorBounds.top - popupContentSize.height + contentOffsetY
        // Vertical order is: below the anchor (never above the top margin), above it, centred on
        // the anchor's top edge, then flush with the bottom margin. anchorTop is the fallback when
        // none fits between the margins.
        val top = listOf(
            maxOf(anchorBounds.bottom + contentOffsetY, verticalMargin),
            anchorTop,
            anchorBounds.top - popupContentSize.height / 2 + contentOffsetY,
            windowSize.height - popupContentSize.height - verticalMargin
        ).find {
            it >= verticalMargin &&
                    it + popupContentSize.height <= windowSize.height - verticalMargin
        } ?: anchorTop

        // Reports the final rectangle with the anchor bounds, then returns the same left and top
        // as the offset.
        onPositionCalculated(
            anchorBounds,
            IntRect(
                left,
                top,
                left + popupContentSize.width,
                top + popupContentSize.height
            )
        )
        return IntOffset(left, top)
    }

    /**
     * Equal only when offset, density and callback all match; callback equality is whatever the
     * function object's equals gives.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false
        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (onPositionCalculated != other.onPositionCalculated) return false
        return true
    }

    /**
     * Combines the same three values that equals checks, so equal providers hash alike.
     */
    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(" +
                "contentOffset=$contentOffset, " +
                "density=$density, " +
                "onPositionCalculated=$onPositionCalculated)"
    }
}
