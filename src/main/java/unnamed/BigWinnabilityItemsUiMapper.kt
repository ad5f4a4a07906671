package unnamed

/** The big-winnability list's mapper, as the wallet and the paging source name it. */
typealias BigWinnabilityItemsUiMapper = InstantWinMapper
