package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The sportsbook toolbar's (Toolbar) height. */
val ToolbarHeight = 56.dp

/** The toolbar's balance chip text. */
val ToolbarBalanceTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

/** The home's app bar (NavOnly, ToolbarUiMapper) shows the logo; the others a title. */
fun AppBarStyle.hasLogo(): Boolean = this is AppBarStyle.NavOnly
