package unnamed

import androidx.compose.material.CheckboxColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Default colors for checkboxes.
 */
object CheckboxDefaults {
    /**
     * Creates a [CheckboxColors] that represents the default colors used in a checkbox.
     *
     * @param checkedColor the color that will be used for the box and border when enabled and checked
     * @param uncheckedColor the color that will be used for the border when enabled and unchecked
     * @param checkmarkColor the color that will be used for the checkmark when checked
     * @param disabledColor the color that will be used for the box and border when disabled
     * @param disabledIndeterminateColor the color that will be used for the box and border when
     * indeterminate and disabled
     */
    @Composable
    fun colors(
        checkedColor: Color = MaterialTheme.colors.primary,
        uncheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        checkmarkColor: Color = MaterialTheme.colors.surface,
        disabledColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        disabledIndeterminateColor: Color =
            checkedColor.copy(alpha = ContentAlpha.disabled),
    ): CheckboxColors {
        // Keyed on all five colors, so the same instance comes back across recompositions until
        // one of them changes.
        return remember(checkedColor, uncheckedColor, checkmarkColor, disabledColor,
            disabledIndeterminateColor) {
            // Unchecked box, disabled unchecked box and unchecked checkmark are alpha-0 copies of
            // their checked or disabled colors, so switching state changes only alpha, never hue.
            // The default disabledIndeterminateColor is checkedColor at disabled alpha, and the
            // default unchecked border is onSurface at 0.6 alpha.
            DefaultCheckboxColors(
                checkedCheckmarkColor = checkmarkColor,
                uncheckedCheckmarkColor = checkmarkColor.copy(alpha = 0f),
                checkedBoxColor = checkedColor,
                uncheckedBoxColor = checkedColor.copy(alpha = 0f),
                disabledCheckedBoxColor = disabledColor,
                disabledUncheckedBoxColor = disabledColor.copy(alpha = 0f),
                disabledIndeterminateBoxColor = disabledIndeterminateColor,
                checkedBorderColor = checkedColor,
                uncheckedBorderColor = uncheckedColor,
                disabledBorderColor = disabledColor,
                disabledIndeterminateBorderColor = disabledIndeterminateColor
            )
        }
    }
}
