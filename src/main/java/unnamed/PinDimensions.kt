package unnamed

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Sizes of the PIN entry (PinInput) and of the PIN screens' header. */
internal val pinCircleBorderWidth = 1.dp
internal val pinFieldBorderWidth = 1.dp
internal val pinFieldPadding = 16.dp
internal val pinDigitSpacing = 16.dp
internal val headerImageMaxWidth = 330.dp

/** Keeps the content clear of the status bar. */
internal fun Modifier.primaryInsetsPadding(): Modifier = statusBarsPadding()

/** Keeps the content clear of the navigation bar. */
internal fun Modifier.secondaryInsetsPadding(): Modifier = navigationBarsPadding()
