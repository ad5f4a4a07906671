/*
 * Toggle config with a fixed icon and a background, passing the toggle and picker flags through.
 */
package unnamed

class ToggleItem(
    isToggled : Boolean,
    hasPicker : Boolean = false
) : IconToggleConfig(
    iconRes = ColorTokens2.TOGGLE,
    hasBackground = true,
    hasPicker = hasPicker,
    isToggled =  isToggled
)
