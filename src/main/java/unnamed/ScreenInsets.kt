package unnamed

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/** Keeps a screen's footer above the system navigation bar. */
fun Modifier.footerInsets(): Modifier = navigationBarsPadding()

/** Keeps a screen's content clear of the system bars. */
fun Modifier.screenPadding(): Modifier = systemBarsPadding()
