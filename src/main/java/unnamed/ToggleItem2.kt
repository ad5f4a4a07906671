package unnamed

/**
 * Fixed icon and background; only the toggled state varies per instance.
 */
class ToggleItem2(
    isToggled: Boolean,
) : IconToggleConfig(
    iconRes = DrawableResources.toggleIcon,
    hasBackground = true,
    isToggled = isToggled,
)
