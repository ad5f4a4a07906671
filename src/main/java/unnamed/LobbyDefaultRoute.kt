package unnamed

/**
 * Pairs two ColorTokens2 lobby resources as selected and unselected states.
 */
class LobbyDefaultRoute : ToggleResourcePair(
    selectedResource = ColorTokens2.lobbyDefaultIcon,
    unselectedResource = ColorTokens2.lobbyDefaultTitle
)
