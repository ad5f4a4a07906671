package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The loyalty buttons' colours and spacing (LoyaltyButtonComposables). */
val ButtonBackground = Color.White
val ButtonContent = Color(0xFF1D4757)
val ButtonDisabled = Color(0xFFB0BEC5)
val IconPadding = 8.dp
val ButtonVerticalPadding = 12.dp

/** The missions' unlock button gradient, and its flat disabled colour. */
val MissionsGradient1 = Color(0xFF6A1B9A)
val MissionsGradient2 = Color(0xFF7B1FA2)
val MissionsGradient3 = Color(0xFF8E24AA)
val MissionsGradient4 = Color(0xFFAB47BC)
val MissionsGradient5 = Color(0xFFD81B60)
val MissionsGradient6 = Color(0xFFE53935)
val MissionsGradient7 = Color(0xFFF4511E)
val MissionsGradientDisabled = Color(0xFF9E9E9E)
