package unnamed

/** An item of the lobby's loyalty area: a mission card or a loyalty banner. */
interface LobbyItem
