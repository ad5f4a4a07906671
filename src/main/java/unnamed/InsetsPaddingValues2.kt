package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Adapts an Insets value to Compose PaddingValues. Each call asks the insets for one edge and
 * converts the result to Dp through the stored density, so no padding value is cached.
 */
private data class InsetsPaddingValues2(
    val insets: Insets,
    val density: Density,
) : PaddingValues {

    override fun calculateTopPadding(): Dp = with(density) { insets.top(this).toDp() }

    /**
     * Left and right pass the layout direction through, so the insets decide how right-to-left
     * layouts map onto each side.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return with(density) { insets.left(this, layoutDirection).toDp() }
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return with(density) { insets.right(this, layoutDirection).toDp() }
    }

    override fun calculateBottomPadding(): Dp = with(density) { insets.bottom(this).toDp() }

    override fun toString(): String = "InsetsPaddingValues(insets=$insets, density=$density)"
}
