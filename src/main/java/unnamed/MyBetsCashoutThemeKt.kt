/*
 * Chooses a MyBetsCashoutTheme colour set based on SBTheme.flavor and adapts it into Material 3
 * slider colours and Material text field colours. Both brand branches fill the same 24 positional
 * colours from SBTheme.colors and differ in only six slots. The two extension functions copy theme
 * fields into library colour parameters. Any parameter they leave out keeps the library default.
 */
package unnamed

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable

@Composable
fun getMyBetsCashoutTheme(): MyBetsCashoutTheme {
    // This when is used as an expression and has no else branch, so the compiler requires a branch
    // for every ThemeBrand value.
    return when (SBTheme.flavor) {
        // The arguments are positional, so their order must match the MyBetsCashoutTheme
        // constructor.
        ThemeBrand.Sportsbook -> MyBetsCashoutTheme(
            SBTheme.colors.primary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.primary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.primaryVariant,
            SBTheme.colors.surface,
            SBTheme.colors.highlight,
            SBTheme.colors.divider,
            SBTheme.colors.divider,
            SBTheme.colors.background,
            SBTheme.colors.background,
            SBTheme.colors.textPrimary,
            SBTheme.colors.textPrimary,
            SBTheme.colors.textSecondary,
            SBTheme.colors.textSecondary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.background,
            SBTheme.colors.textSecondary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.error,
            SBTheme.colors.divider,
            SBTheme.colors.divider,
            SBTheme.colors.error,
            SBTheme.colors.surface
        )

        // This branch differs from Sportsbook only in the first, third, fifth, seventh, fifteenth
        // and eighteenth slots.
        ThemeBrand.OpapStore -> MyBetsCashoutTheme(
            SBTheme.colors.background,
            SBTheme.colors.onPrimary,
            SBTheme.colors.secondary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.secondaryVariant,
            SBTheme.colors.surface,
            SBTheme.colors.secondaryHighlight,
            SBTheme.colors.divider,
            SBTheme.colors.divider,
            SBTheme.colors.background,
            SBTheme.colors.background,
            SBTheme.colors.textPrimary,
            SBTheme.colors.textPrimary,
            SBTheme.colors.textSecondary,
            SBTheme.colors.textTertiary,
            SBTheme.colors.onPrimary,
            SBTheme.colors.background,
            SBTheme.colors.accent,
            SBTheme.colors.onPrimary,
            SBTheme.colors.error,
            SBTheme.colors.divider,
            SBTheme.colors.divider,
            SBTheme.colors.error,
            SBTheme.colors.surface
        )
    }
}

/**
 * Tick colours reuse the matching track colours, so ticks blend into the track in both enabled and
 * disabled states.
 */
@Composable
fun MyBetsCashoutTheme.getSliderColors(): SliderColors {
    return SliderDefaults.colors(
        thumbColor = sliderThumbColor,
        activeTrackColor = sliderActiveColor,
        inactiveTrackColor = sliderInactiveColor,
        activeTickColor = sliderActiveColor,
        inactiveTickColor = sliderInactiveColor,
        disabledActiveTrackColor = sliderDisabledActiveColor,
        disabledActiveTickColor = sliderDisabledActiveColor,
        disabledInactiveTrackColor = sliderDisabledInactiveColor,
        disabledInactiveTickColor = sliderDisabledInactiveColor
    )
}

@Composable
fun MyBetsCashoutTheme.getTextFieldColors(): TextFieldColors {
    // textFieldIndicatorColor serves both the unfocused and the disabled indicator. The disabled
    // label colour comes from MaterialTheme onSurface at disabled alpha, not from this theme.
    return TextFieldDefaults.textFieldColors(
        backgroundColor = textFieldBackgroundColor,
        disabledLabelColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        disabledIndicatorColor = textFieldIndicatorColor,
        errorIndicatorColor = textFieldErrorIndicatorColor,
        focusedIndicatorColor = textFieldFocusedIndicatorColor,
        unfocusedIndicatorColor = textFieldIndicatorColor
    )
}
