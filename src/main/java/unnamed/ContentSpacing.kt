package unnamed

import androidx.compose.ui.unit.dp

/** The padding around a screen's content. */
val ContentPadding = 16.dp

/** The space between the texts of a list item. */
val ItemSpacing = 4.dp
