package unnamed

import androidx.compose.ui.graphics.Color

/** The loyalty history's won row (LoyaltyHistoryWonUiItem): its label's tint and its amount's colour. */
val WonGradientColor = Color(0xFF2E7D32)
val WonAmountColor = Color(0xFF1B5E20)
