package unnamed

import androidx.compose.ui.graphics.Color

/** The draw timers' colours (TimerStateMapper, RunningTimerBinder). */
val timerAccent: Color = ColorPalette.accentColor()
val timerHighlightText: Color = Color.White
val timerDefaultText: Color = Color(0xFF1D4757)

fun ColorPalette.highlightedTertiaryColor(): Color = Color.White

fun ColorPalette.defaultTertiaryColor(): Color = Color(0xFF1D4757)
