package unnamed

/** Navigation and view ids, under the holder names the code reads them by. */
typealias NavIds = R.id
typealias NavigationIds = R.id
typealias DestinationIds = R.id
typealias WalletState = R.id
typealias Ids = R.id
typealias IdResources = R.id
typealias Destinations = R.id
