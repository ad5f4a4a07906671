package unnamed

import androidx.compose.ui.graphics.Color

/** The colours of the bet-lock empty state's panel (BetLockEmptyContentDefaults.colors): its fill. */
data class BorderStyle(val backgroundColor: Color)
