/*
 * Groups the colors a bet lock left section needs for its normal, selected, error and disabled
 * states.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class BetLockLeftSectionColors(
    val backgroundColor: Color,
    val selectedBackgroundColor: Color,
    val errorBackgroundColor: Color,
    val radioSelectedColor: Color,
    val radioUnSelectedColor: Color,
    val radioDisabledColor: Color,
    val betIconColor: Color,
    val betIconDisabledColor: Color

)
