package unnamed

/** The store the user is in: the code's other name for [StoreDataState]. */
typealias StoreState = StoreDataState
