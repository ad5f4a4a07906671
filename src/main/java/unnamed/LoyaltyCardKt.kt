/*
 * Wraps caller content in a box with a 1dp border, a background and clipping, all in one shared
 * shape. The default colours come from loyaltyColors() and the default shape from the store theme.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun LoyaltyCard(
    modifier: Modifier = Modifier,
    borderColor: Color = loyaltyColors().cardBorder,
    color: Color = loyaltyColors().cardBackground,
    shape: Shape = StoreTheme.shapes.card,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The same shape is passed to border, background and clip, so all three outlines line up.
    // Passing a null onClick leaves the card non-interactive.
    Box(
        modifier = modifier
            .border(BorderStroke(1.dp, borderColor), shape)
            .background(color, shape)
            .clip(shape)
            // Only clickable when a click handler is given
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        content = content
    )
}
