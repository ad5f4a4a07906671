package unnamed

/**
 * Fixed icon and background; only the toggled state varies per instance.
 */
class ToggleItem(
    isToggled: Boolean,
) : IconToggleConfig(
    iconRes = ColorTokens.toggleIcon,
    hasBackground = true,
    isToggled = isToggled,
)
