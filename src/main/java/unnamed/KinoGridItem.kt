package unnamed

import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.mutableStateOf

/** One number of the C2W grid: whether it is picked, and whether it can be played. */
class KinoGridItem(val number: Int) {
    val value: String = number.toString()
    val selected = mutableStateOf(false)
    val played = mutableStateOf(true)

    /** How the grid draws it: picked ones filled, ones that can't be played faded. */
    val backgroundColor: Color get() = if (selected.value) ThemeColors.Accent else Color.White
    val textColor: Color get() = if (selected.value) Color.White else ThemeColors.ArrowTint
    val alpha: Float get() = if (played.value) 1f else 0.5f
}
