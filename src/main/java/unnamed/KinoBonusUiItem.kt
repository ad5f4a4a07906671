/*
 * Carries an animate flag and the background and text colours.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class KinoBonusUiItem(
    val shouldAnimate: Boolean,
    val kinoBonusColor: Color,
    val kinoBonusTextColor: Color,
)
