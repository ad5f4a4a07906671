package unnamed

/** The lobby set-up shared between screens: the code's other name for [LobbySetupStore]. */
typealias LobbySetupBroadcast = LobbySetupStore
