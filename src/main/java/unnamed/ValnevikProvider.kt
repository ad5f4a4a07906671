package unnamed

/** The store the user is in, as the store-presence SDK last reported it: the code's other name for [StoreStateHolder]. */
typealias ValnevikProvider = StoreStateHolder
