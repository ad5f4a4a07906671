/*
 * Supplies Material 3 switch colors built from SwitchTokens. The no-argument colors() returns a
 * set cached on the current ColorScheme, built with fromToken against that scheme. The overload
 * builds a fresh SwitchColors from per-slot parameters whose defaults read the tokens through the
 * composition's theme. Both paths make the checked borders transparent and turn each disabled
 * color opaque by blending a faded token color over the surface color.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.SwitchTokens
import androidx.compose.material3.value
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Apart from IconSize, every member returns SwitchColors, and both builders list the same color
 * slots in the same order.
 */
object MeshSwitchDefaults {

    /**
     * A fixed 16 dp size made available to callers.
     */
    val IconSize: Dp = 16.dp

    /**
     * Reads the scheme from MaterialTheme, so a different scheme, such as after a theme switch,
     * gets its own cached set rather than the old colors.
     */
    @Composable
    fun colors(): SwitchColors = MaterialTheme.colorScheme.defaultSwitchColors

    /**
     * Any slot left out falls back to its token color, and overriding one slot changes only that
     * slot. The disabled defaults apply the matching disabled opacity and composite over the
     * surface color; for example, a token color at alpha 0.5 ends up fully opaque, halfway between
     * itself and the surface.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = SwitchTokens.SelectedHandleColor.value,
        checkedTrackColor: Color = SwitchTokens.SelectedTrackColor.value,
        checkedBorderColor: Color = Color.Transparent,
        checkedIconColor: Color = SwitchTokens.SelectedIconColor.value,
        uncheckedThumbColor: Color = SwitchTokens.UnselectedHandleColor.value,
        uncheckedTrackColor: Color = SwitchTokens.UnselectedTrackColor.value,
        uncheckedBorderColor: Color = SwitchTokens.UnselectedFocusTrackOutlineColor.value,
        uncheckedIconColor: Color = SwitchTokens.UnselectedIconColor.value,
        disabledCheckedThumbColor: Color = SwitchTokens.DisabledSelectedHandleColor.value
            .copy(alpha = SwitchTokens.DisabledSelectedHandleOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledCheckedTrackColor: Color = SwitchTokens.DisabledSelectedTrackColor.value
            .copy(alpha = SwitchTokens.DisabledTrackOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledCheckedBorderColor: Color = Color.Transparent,
        disabledCheckedIconColor: Color = SwitchTokens.DisabledSelectedIconColor.value
            .copy(alpha = SwitchTokens.DisabledSelectedIconOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledUncheckedThumbColor: Color = SwitchTokens.DisabledUnselectedHandleColor.value
            .copy(alpha = SwitchTokens.DisabledUnselectedHandleOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledUncheckedTrackColor: Color = SwitchTokens.DisabledUnselectedTrackColor.value
            .copy(alpha = SwitchTokens.DisabledTrackOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledUncheckedBorderColor: Color = SwitchTokens.DisabledUnselectedTrackOutlineColor.value
            .copy(alpha = SwitchTokens.DisabledTrackOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledUncheckedIconColor: Color = SwitchTokens.DisabledUnselectedIconColor.value
            .copy(alpha = SwitchTokens.DisabledUnselectedIconOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface)
    ): SwitchColors = SwitchColors(
        checkedThumbColor, checkedTrackColor,
        checkedBorderColor, checkedIconColor,
        uncheckedThumbColor, uncheckedTrackColor,
        uncheckedBorderColor, uncheckedIconColor,
        disabledCheckedThumbColor, disabledCheckedTrackColor,
        disabledCheckedBorderColor, disabledCheckedIconColor,
        disabledUncheckedThumbColor, disabledUncheckedTrackColor,
        disabledUncheckedBorderColor, disabledUncheckedIconColor
    )

    // Built once per color scheme and cached on it
    val ColorScheme.defaultSwitchColors: SwitchColors
        get() {
            // The first read finds the cached field null, builds the set and stores it through
            // also, and later reads on the same scheme return that instance. Arguments are
            // positional, in the order checked, unchecked, disabled checked, disabled unchecked,
            // each as thumb, track, border, icon, so moving one line shifts a color into another
            // slot. Colors come from fromToken on this scheme rather than from MaterialTheme, so
            // no composition is needed.
            return defaultSwitchColorsCached ?: SwitchColors(
                fromToken(SwitchTokens.SelectedHandleColor),
                fromToken(SwitchTokens.SelectedTrackColor),
                Color.Transparent,
                fromToken(SwitchTokens.SelectedIconColor),
                fromToken(SwitchTokens.UnselectedHandleColor),
                fromToken(SwitchTokens.UnselectedTrackColor),
                fromToken(SwitchTokens.UnselectedFocusTrackOutlineColor),
                fromToken(SwitchTokens.UnselectedIconColor),
                fromToken(SwitchTokens.DisabledSelectedHandleColor)
                    .copy(alpha = SwitchTokens.DisabledSelectedHandleOpacity)
                    .compositeOver(surface),
                fromToken(SwitchTokens.DisabledSelectedTrackColor)
                    .copy(alpha = SwitchTokens.DisabledTrackOpacity)
                    .compositeOver(surface),
                Color.Transparent,
                fromToken(SwitchTokens.DisabledSelectedIconColor)
                    .copy(alpha = SwitchTokens.DisabledSelectedIconOpacity)
                    .compositeOver(surface),
                fromToken(SwitchTokens.DisabledUnselectedHandleColor)
                    .copy(alpha = SwitchTokens.DisabledUnselectedHandleOpacity)
                    .compositeOver(surface),
                fromToken(SwitchTokens.DisabledUnselectedTrackColor)
                    .copy(alpha = SwitchTokens.DisabledTrackOpacity)
                    .compositeOver(surface),
                fromToken(SwitchTokens.DisabledUnselectedTrackOutlineColor)
                    .copy(alpha = SwitchTokens.DisabledTrackOpacity)
                    .compositeOver(surface),
                fromToken(SwitchTokens.DisabledUnselectedIconColor)
                    .copy(alpha = SwitchTokens.DisabledUnselectedIconOpacity)
                    .compositeOver(surface)
            ).also { defaultSwitchColorsCached = it }
        }
}
