package unnamed

/**
 * Shared tab entry built from the sports colour, label, icon and title resources.
 */
internal object DefaultSportTab : IconLinkItem(
    ColorTokens.sportsTab,
    StringsResources.sportsTabLabel,
    Res.sportsTabIcon,
    StringsResources.sportsTabTitle
)
