package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The colours of my bets' cash-out button and its settings panel (getMyBetsCashoutTheme): the
 * confirm button, the slider, the settings button, the option tabs, the amount field and the auto
 * cash-out's frame.
 */
data class MyBetsCashoutTheme(
    val confirmButtonColor: Color,
    val confirmButtonTextColor: Color,
    val sliderActiveColor: Color,
    val inputTextColor: Color,
    val selectedOptionBackground: Color,
    val unselectedOptionBackground: Color,
    val settingsButtonColor: Color,
    val sliderInactiveColor: Color,
    val sliderDisabledInactiveColor: Color,
    val inputBackground: Color,
    val textFieldBackgroundColor: Color,
    val settingsIconColor: Color,
    val unselectedOptionText: Color,
    val sliderLabelColor: Color,
    val sliderDisabledActiveColor: Color,
    val selectedOptionText: Color,
    val textFieldFocusedIndicatorColor: Color,
    val autoCashoutIconColor: Color,
    val sliderThumbColor: Color,
    val autoCashoutErrorColor: Color,
    val textFieldIndicatorColor: Color,
    val inputBorderColor: Color,
    val inputErrorColor: Color,
    val textFieldErrorIndicatorColor: Color,
)
