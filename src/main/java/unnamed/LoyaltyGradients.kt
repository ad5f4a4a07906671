package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

/** The loyalty programme's gradient (the tiers progress bar's fill, the tiers card's border): start, middle, end. */
val LoyaltyGradientStart = ColorPalette.loyaltyGradientStart()
val LoyaltyGradientMiddle = ColorPalette.loyaltyGradient2
val LoyaltyGradientEnd = ColorPalette.loyaltyGradientEnd()

/** The loyalty gradient as a brush, start to end. */
@Composable
fun themeBrush(): Brush = Brush.horizontalGradient(listOf(LoyaltyGradientStart, LoyaltyGradientMiddle, LoyaltyGradientEnd))
