/*
 * Holds four colors for a selection control and picks one from the enabled and selected flags.
 * copy overrides colors selectively, treating Unspecified as "keep current". radioColor returns
 * Compose State that animates toward the target while enabled and otherwise updates at once.
 * equals and hashCode both cover all four colors, so instances compare by value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/**
 * All four colors are private, so callers read them only through radioColor.
 */
class SelectionColors(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledSelectedColor: Color,
    private val disabledUnselectedColor: Color,
) {
    /**
     * Each argument left Unspecified falls back to this instance's color; for example,
     * copy(selectedColor = red) keeps the other three.
     */
    public fun copy(
        selectedColor: Color = Color.Unspecified,
        unselectedColor: Color = Color.Unspecified,
        disabledSelectedColor: Color = Color.Unspecified,
        disabledUnselectedColor: Color = Color.Unspecified,
    ): SelectionColors =
            SelectionColors(
                selectedColor.takeOrElse { this.selectedColor },
                unselectedColor.takeOrElse { this.unselectedColor },
                disabledSelectedColor.takeOrElse { this.disabledSelectedColor },
                disabledUnselectedColor.takeOrElse { this.disabledUnselectedColor },
            )

    /**
     * Represents the color used by a Radio button in different states.
     *
     * @param enabled Whether the component is enabled.
     * @param selected Whether the component is currently selected.
     */
    @Composable
    fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // For example, enabled=false with selected=true picks disabledSelectedColor; the else
        // branch covers only the disabled, unselected case.
        val targetValue =
                when {
                    enabled && selected -> selectedColor
                    enabled && !selected -> unselectedColor
                    !enabled && selected -> disabledSelectedColor
                    else -> disabledUnselectedColor
                }
        // Disabled colors skip animation and use state that always holds the latest target.
        return if (enabled) {
            ColorAnimationUtils.animateColor(
                targetValue, AnimationSpecs.defaultSpring(MotionToken.DefaultEffects))
        } else {
            rememberUpdatedState(targetValue)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is SelectionColors) return false
        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (disabledSelectedColor != other.disabledSelectedColor) return false
        return disabledUnselectedColor == other.disabledUnselectedColor
    }

    /**
     * Uses the standard 31-multiplier combination over the same four fields that equals compares,
     * so equal instances get equal hashes.
     */
    override fun hashCode(): Int =
            ((selectedColor.hashCode() * 31 + unselectedColor.hashCode()) * 31 +
                    disabledSelectedColor.hashCode()) *
                    31 +
                    disabledUnselectedColor.hashCode()
}
