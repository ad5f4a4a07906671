package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The tipster feed's colours and sizes (the filters bar, the store banner, the empty messages).

/** The filters bar's background. */
val SurfaceColor: Color = Color.White

/** The feed's outlines and dividers beside the hot bets toggle. */
val OutlineColor: Color = Color(0xFFCBCCCD)

/** The empty messages' divider. */
val DividerColor: Color = Color(0xFFCBCCCD)

/** The space inside the feed's banners and messages. */
val ContentSpacing = 8.dp

/** The height of the divider beside the hot bets toggle. */
val DividerHeight = 24.dp

/** The store banner's gradient. */
val RetailBannerGradientStart: Color = Color(0xFF1D4757)
val RetailBannerGradientEnd: Color = Color(0xFF27E2CC)

/** The store banner's button. */
val RetailButtonColor: Color = Color(0xFF00AB4D)
val ButtonCornerRadius = 16.dp
val ButtonHorizontalPadding = 16.dp

/** The hot bets toggle's text colour while off. */
val ThemeColors.Companion.toggleTextColor: Color get() = Color(0xFF1D4757)
