package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The loyalty screens' card colours (LoyaltyCard's defaults). */
data class LoyaltyCardColors(val cardBorder: Color, val cardBackground: Color)

/** The loyalty colours of the store's theme: its divider around its card background. */
@Composable
@ReadOnlyComposable
fun loyaltyColors(): LoyaltyCardColors = getAppColors().let { LoyaltyCardColors(cardBorder = it.divider, cardBackground = it.cardBackground) }
