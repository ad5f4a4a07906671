/*
 * Picks colors for a checkbox's checkmark, box and border from a three-state toggle and an enabled
 * flag, and returns each as Compose State for reading during composition. While enabled, colors
 * animate with a tween of 100 ms when the target state is Off and 50 ms otherwise. Disabled box
 * and border colors switch at once through rememberUpdatedState, while the checkmark ignores the
 * enabled flag and always animates.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

private class DefaultCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color
) : CheckboxColors {
    @Composable
    override fun checkmarkColor(state: ToggleState3): State<Color> {
        val target =
            if (state == ToggleState3.Off) uncheckedCheckmarkColor else checkedCheckmarkColor
        // The duration follows the new state, so fading to the unchecked color takes 100 ms, twice
        // the 50 ms used for On or Indeterminate.
        val duration = if (state == ToggleState3.Off) 100 else 50
        return animateColorAsState(target, tween(duration))
    }

    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleState3): State<Color> {
        val target = if (enabled) {
            when (state) {
                // While enabled, Indeterminate shares the checked box color; it gets its own color
                // only when disabled.
                ToggleState3.On, ToggleState3.Indeterminate -> checkedBoxColor
                ToggleState3.Off -> uncheckedBoxColor
            }
        } else {
            when (state) {
                ToggleState3.On -> disabledCheckedBoxColor
                ToggleState3.Indeterminate -> disabledIndeterminateBoxColor
                ToggleState3.Off -> disabledUncheckedBoxColor
            }
        }
        // A change into or out of disabled jumps straight to the new color, because
        // animateColorAsState starts at its target when it is first called.
        if (enabled) {
            val duration = if (state == ToggleState3.Off) 100 else 50
            return animateColorAsState(target, tween(duration))
        } else {
            return rememberUpdatedState(target)
        }
    }

    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleState3): State<Color> {
        val target = if (enabled) {
            when (state) {
                ToggleState3.On, ToggleState3.Indeterminate -> checkedBorderColor
                ToggleState3.Off -> uncheckedBorderColor
            }
        } else {
            when (state) {
                // When disabled, On and Off share one border color, and only Indeterminate
                // differs.
                ToggleState3.On, ToggleState3.Off -> disabledBorderColor
                ToggleState3.Indeterminate -> disabledIndeterminateBorderColor
            }
        }
        if (enabled) {
            val duration = if (state == ToggleState3.Off) 100 else 50
            return animateColorAsState(target, tween(duration))
        } else {
            return rememberUpdatedState(target)
        }
    }
}
