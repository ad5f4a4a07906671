/*
 * Declares linking to a horizontal anchor, with both margins defaulting to zero.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface Linkable {
    fun linkTo(
        anchor: ConstraintSetBuilder.HorizontalAnchor,
        margin: Dp = 0.dp,
        goneMargin: Dp = 0.dp
    )
}
