/*
 * Toggle config with a fixed icon and background; callers set only the toggled state.
 */
package unnamed

class ToggleItem2(
    isToggled: Boolean,
) : IconToggleConfig(
    iconRes = R.drawable.toggleIcon,
    hasBackground = true,
    isToggled = isToggled,
)
