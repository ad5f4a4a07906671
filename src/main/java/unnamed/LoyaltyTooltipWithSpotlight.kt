/*
 * Draws a full-screen overlay for one tooltip step. A Canvas dims everything and cuts a clear
 * rectangle at the bounds in onDrawRect, and a white card holds the tooltip text and two buttons.
 * Because onDrawRect is read as state, the hole follows later changes to the bounds. The card's
 * place at the top or bottom edge comes only from pointerDown, not from where the spotlight is.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.geometry.Rect as GeometryRect

/**
 * One step of the loyalty lobby's tooltip tour ([data], drawn while it shows): the screen dimmed but for the spotlight
 * ([onDrawRect], the bounds its section reported), and the tip's title and body with close ([onCloseTooltip]) and next
 * ([onShowLoyaltyRewardsClicked]) buttons, above the spotlight when its pointer points down, else below it.
 */
@Composable
fun LoyaltyTooltipWithSpotlight(
    data: Tooltip,
    onDrawRect: MutableState<GeometryRect?>,
    onCloseTooltip: () -> Unit,
    onShowLoyaltyRewardsClicked: () -> Unit,
) {
    // Nothing is composed while show is false.
    if (!data.show.value) return
    val spotlight = onDrawRect.value
    Box(modifier = Modifier.fillMaxSize()) {
        // Offscreen compositing is needed so that BlendMode.Clear erases only this layer's dim
        // fill and leaves a transparent hole.
        Canvas(modifier = Modifier.fillMaxSize().graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
            drawRect(Color.Black.copy(alpha = 0.6f))
            // The rectangle is drawn in this Canvas's local coordinates, so the bounds must be
            // given relative to it. With null bounds the whole screen stays dimmed.
            spotlight?.let { drawRect(Color.Transparent, Offset(it.left, it.top), Size(it.width, it.height), blendMode = BlendMode.Clear) }
        }
        // The outer padding spaces the card from the screen edge, and the inner padding, applied
        // after the background, spaces the text inside it.
        Column(
            modifier = Modifier
                .align(if (data.pointerDown) Alignment.TopCenter else Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(Dimensions.size32)
                .background(Color.White, RoundedCornerShape(Dimensions.size6))
                .padding(Dimensions.size32),
        ) {
            Text(text = data.title.resolve(), style = MaterialTheme.typography.titleMedium)
            Text(text = data.body.resolve(), style = MaterialTheme.typography.bodyMedium)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Both buttons only call back. Hiding the overlay depends on the callbacks
                // changing show.
                TextButton(onClick = onCloseTooltip) { Text(stringResource(R.string.loyalty_tooltip_close)) }
                TextButton(onClick = onShowLoyaltyRewardsClicked) { Text(stringResource(R.string.loyalty_tooltip_next)) }
            }
        }
    }
}
