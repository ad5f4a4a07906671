package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The painter of a drawable resource, for the tipster screens' icons. */
@Composable
fun rememberIconPainter(@DrawableRes id: Int): Painter = painterResource(id)

/** A tipster toolbar drawn edge to edge (its fragment is): kept clear of the status bar. */
fun Modifier.toolbarStyle(): Modifier = statusBarsPadding()

/** A tipster slip's main texts (the outcome names). */
fun ThemeColors.Companion.primaryText(): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Black

/** A tipster slip's secondary texts (times, markets, events). */
fun ThemeColors.Companion.secondaryText(): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFF546E7A)

/** The divider between a bet's outcomes. */
fun ThemeColors.Companion.divider(): androidx.compose.ui.graphics.Color = Divider

/** The divider between a slip's bets. */
fun ThemeColors.Companion.dividerLight(): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(0xFFE6E7E8)
