package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Creates a shimmer [Highlight] which can be used to highlight areas or simulate loading states.
 *
 * @param highlightColor Color of the shimmer highlight.
 * @param animationSpec [AnimationSpec] that controls the animation.
 * @param progressForMaxAlpha Value used to create the shimmer effect across the component.
 */
@Stable
public fun Highlight.Companion.shimmer(
    highlightColor: Color,
    animationSpec: AnimationSpec<Float>,
    progressForMaxAlpha: Float
): Highlight = ShimmerNode(
    color = highlightColor,
    animationSpec = animationSpec,
    progressForMaxAlpha = progressForMaxAlpha
)
