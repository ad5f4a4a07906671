package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Kino's header state on the dashboard: the count of its winning bets and the 24/7 countdown to
 * the next draw (TimerStateMapper writes it from each tick).
 */
class KinoWinningsState(
    val winningBetsCount: MutableState<Int> = mutableStateOf(0),
    val days: MutableState<Long> = mutableStateOf(0L),
    val hours: MutableState<Long> = mutableStateOf(0L),
    val hoursText: MutableState<String> = mutableStateOf(""),
    val minutes: MutableState<Long> = mutableStateOf(0L),
    val minutesText: MutableState<String> = mutableStateOf(""),
    val seconds: MutableState<Long> = mutableStateOf(0L),
    val secondsText: MutableState<String> = mutableStateOf(""),
    val style: TimerStyle = TimerStyle(),
)

/** The countdown's colours: normal, or highlighted in its last seconds. */
class TimerStyle(
    val alpha: MutableState<Float> = mutableStateOf(0.45f),
    val backgroundColor: MutableState<Color> = mutableStateOf(ColorPalette.neutral()),
    val contentColor: MutableState<Color> = mutableStateOf(timerAccent),
    val labelColor: MutableState<Color> = mutableStateOf(timerDefaultText),
)

/** TimerStateMapper's name for the state it updates. */
typealias TimerUiState = KinoWinningsState
