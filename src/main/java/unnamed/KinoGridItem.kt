package unnamed

import androidx.compose.runtime.mutableStateOf

/** One number of the C2W grid: whether it is picked, and whether it can be played. */
class KinoGridItem(val number: Int) {
    val value: String = number.toString()
    val selected = mutableStateOf(false)
    val played = mutableStateOf(true)
}
