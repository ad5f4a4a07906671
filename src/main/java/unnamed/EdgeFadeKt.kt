/*
 * Scales a layer vertically from its top edge when the list's offset falls below the layout's
 * minimum offset: applyStartFade shrinks it to height over height plus that shortfall, and
 * applyEndFade stretches it by the inverse.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.applyStartFade(state: FadeState) : Modifier = this.graphicsLayer {
    val offset = state.listState().offset()
    val minOffset = state.listState().layoutInfo().minOffset()

    // For example, minOffset 30 and offset 5 give a shortfall of 25, so a 100-high layer scales to
    // 0.8 at the start and 1.25 at the end.
    val max = if (offset < minOffset) (minOffset - offset) else 0f

    scaleY = if (max > 0) {
        val fullSize = size.height + max
        val ratio = fullSize / size.height
        1/ratio
    } else 1f

    transformOrigin = TransformOrigin(0.5f, 0f)
}

fun Modifier.applyEndFade(state: FadeState) : Modifier = this.graphicsLayer {
    val offset = state.listState().offset()
    val minOffset = state.listState().layoutInfo().minOffset()

    val max = if (offset < minOffset) (minOffset - offset) else 0f

    scaleY = if (max > 0) {
        val fullSize = size.height + max
        fullSize / size.height
    } else 1f


    transformOrigin = TransformOrigin(0.5f, 0f)
}
