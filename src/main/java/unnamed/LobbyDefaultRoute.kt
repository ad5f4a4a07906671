package unnamed

/**
 * Default lobby entry with an icon and title but no content description.
 */
class LobbyDefaultRoute : ToggleResourcePair(
    icon = ColorTokens2.lobbyDefaultIcon,
    title = ColorTokens2.lobbyDefaultTitle,
    contentDescription = null
)
