/*
 * Fades via a clipping graphics layer, skipped when alpha is exactly 1.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.alpha(alpha: Float): Modifier {
    return if (alpha == 1f) this
    else this.graphicsLayer(alpha = alpha, clip = true)
}
