package unnamed

import androidx.compose.ui.graphics.Color

/** The tint of a play function's icon when none is given: the icon's own colours. */
val DefaultIconTint: Color = Color.Unspecified
