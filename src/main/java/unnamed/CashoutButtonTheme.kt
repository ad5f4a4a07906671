package unnamed

import androidx.compose.ui.graphics.Color

/** The cash-out button's look in one LoadStatus (getMyBetsCashoutButtonTheme); an iconRes of -1 shows no icon. */
data class CashoutButtonTheme(
    val backGroundColor: Color,
    val textColor: Color,
    val alpha: Float = 1f,
    val iconRes: Int = -1,
    val iconResColor: Color = Color.Unspecified,
)
