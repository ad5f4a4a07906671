package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** An event row's cell: while the row is disabled (its data still loading), covered by [shimmerColor]. */
fun Modifier.eventStyle(disabled: Boolean, shimmerColor: Color): Modifier =
    if (disabled) background(shimmerColor) else this
