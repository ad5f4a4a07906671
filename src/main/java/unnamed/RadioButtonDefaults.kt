package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object RadioButtonDefaults {

    /**
     * Creates the default [SelectionColors] of a radio button.
     */
    @Composable
    fun colors(): SelectionColors = defaultRadioButtonColors(ThemeAccess.colorScheme)


    /**
     * Creates the default [SelectionColors] of a radio button with the given colors applied.
     *
     * @param selectedColor the color for selected elements.
     * @param unselectedColor the color for unselected elements.
     * @param disabledSelectedColor the color for disabled selected elements.
     * @param disabledUnselectedColor the color for disabled unselected elements.
     */
    @Composable
    fun colorsWithOverrides(
        selectedColor: Color = Color.Unspecified,
        unselectedColor: Color = Color.Unspecified,
        disabledSelectedColor: Color = Color.Unspecified,
        disabledUnselectedColor: Color = Color.Unspecified,
    ): SelectionColors = defaultRadioButtonColors(ThemeAccess.colorScheme).copy(
        selected = selectedColor,
        unselected = unselectedColor,
        disabledSelected = disabledSelectedColor,
        disabledUnselected = disabledUnselectedColor,
    )

    /**
     * The first call on a scheme builds the colors and stores them on that scheme; later calls
     * return the stored instance. Disabled colors are their token color at 38% alpha.
     */
    fun defaultRadioButtonColors(colorScheme: ColorScheme): SelectionColors =
        colorScheme.cachedRadioButtonColors
            ?: SelectionColors(
                selected = ToggleState.colorFromToken(
                    colorScheme,
                    ButtonColors.primaryContentColor
                ),
                unselected = ToggleState.colorFromToken(
                    colorScheme,
                    ButtonColors.variantColor
                ),
                disabledSelected = ToggleState.colorFromToken(
                    colorScheme,
                    ButtonColors.onSurfaceColor
                ).copy(alpha = 0.38f),
                disabledUnselected = ToggleState.colorFromToken(
                    colorScheme,
                    ButtonColors.onSurfaceContentColor
                ).copy(alpha = 0.38f)
            ).also { colorScheme.cacheRadioButtonColors(it) }
}
