package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The time left to a loyalty draw's end, each part as two-digit text (CountdownFormatter sets them on every tick). */
class DrawTimer(
    val days: MutableState<String> = mutableStateOf("00"),
    val hours: MutableState<String> = mutableStateOf("00"),
    val minutes: MutableState<String> = mutableStateOf("00"),
    val seconds: MutableState<String> = mutableStateOf("00"),
)
