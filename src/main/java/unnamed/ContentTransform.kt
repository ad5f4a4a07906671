/*
 * Groups enter and exit transitions with a z-index and size transform; the z-index is kept in a
 * float state and read back through a getter.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

class ContentTransform(
    val targetContentEnter: EnterTransition,
    val initialContentExit: ExitTransition,
    targetContentZIndex: Float = 0f,
    var sizeTransform: SizeTransform = androidx.compose.animation.SizeTransform()
) {
    private val targetContentZIndexState: FloatState = floatToDimension(targetContentZIndex)

    val targetContentZIndex: Float
        get() = targetContentZIndexState.floatValue
}
