package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Padding around the Kino tab's panels. */
val contentHorizontalPadding = 16.dp
val contentVerticalPadding = 8.dp

/** The Kino C2W grid's background. */
val SelectionsGridBackground = Color(0xFFFAFAFA)
