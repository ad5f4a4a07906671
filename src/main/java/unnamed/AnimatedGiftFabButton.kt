/*
 * Draws a clickable icon that pulses without end, scaling between its full size and ten percent
 * larger.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource

/** A round gift-style action button (the lobby's missions buttons): its icon, gently pulsing. */
@Composable
fun AnimatedGiftFabButton(
    dfIconRes: Int,
    onClick: () -> Unit
) {
    // The scale runs from 1 to 1.1 in 800 ms and then back in reverse, so one full pulse takes 1.6
    // s, for as long as the composable stays in composition.
    val pulse by rememberInfiniteTransition("giftFab").animateFloat(
        initialValue = 1f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "giftFabScale"
    )
    // The size is set before the scale, so the pulse only enlarges what is drawn and never changes
    // the space the icon takes in the layout.
    Image(
        painter = painterResource(dfIconRes),
        contentDescription = null,
        modifier = Modifier.size(Dimensions.size48).scale(pulse).clickable { onClick() }
    )
}
