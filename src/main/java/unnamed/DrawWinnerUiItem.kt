/*
 * Immutable value holding one draw winner's reward title, msisdn and background color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class DrawWinnerUiItem(
    val rewardTitle: String,
    val msisdn: String,
    val backgroundColor: Color
)
