package unnamed

/**
 * A single shared instance built only from fixed resource references.
 */
object SettingsDestination : IconLinkItem(
    iconRes = DrawableResources.S1,
    itemStringRes = StringRes.il,
    itemColor = ColorPalette.Q0,
    callToAction = StringRes.jl
)
