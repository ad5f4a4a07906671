package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * A game's header state on the dashboard: the count of its winning bets and its running draw
 * timer (RunningTimerBinder writes the timer from each tick).
 */
class WinningsState(
    val winningBetsCount: MutableState<Int> = mutableStateOf(0),
    val hours: MutableState<String> = mutableStateOf(""),
    val hoursValue: MutableState<Long> = mutableStateOf(0L),
    val minutes: MutableState<String> = mutableStateOf(""),
    val minutesValue: MutableState<Long> = mutableStateOf(0L),
    val seconds: MutableState<String> = mutableStateOf(""),
    val secondValue: MutableState<Long> = mutableStateOf(0L),
    val activeDrawExists: MutableState<Boolean> = mutableStateOf(false),
    val nextDraw: MutableState<String> = mutableStateOf(""),
    val highlight: TimerHighlight = TimerHighlight(),
)

/** The running timer's colours: normal, or highlighted in the draw's last seconds. */
class TimerHighlight(
    val alpha: MutableState<Float> = mutableStateOf(0.45f),
    val primaryColor: MutableState<Color> = mutableStateOf(Color.White),
    val secondaryColor: MutableState<Color> = mutableStateOf(ColorPalette.accentColor()),
    val tertiaryColor: MutableState<Color> = mutableStateOf(ColorPalette.defaultTertiaryColor()),
)

/** RunningTimerBinder's name for the state it binds. */
typealias RunningTimerUiState = WinningsState
