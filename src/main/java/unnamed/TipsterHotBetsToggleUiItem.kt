/*
 * Holds a hot-bets toggle's UI state in separate MutableState fields, so Compose readers recompose
 * when any one changes; it starts unselected, with a transparent fill.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

data class TipsterHotBetsToggleUiItem(
    val isSelected: MutableState<Boolean> = mutableStateOf(false),
    val iconRes: MutableState<Int> = mutableIntStateOf(R.drawable.toggleIcon),
    val color: MutableState<Color> = mutableStateOf(Color.Transparent),
    val textColor: MutableState<Color> = mutableStateOf(ThemeColors.toggleTextColor)
)
