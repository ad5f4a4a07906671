package unnamed

/** Layout and dimension resource ids, under the names the code reads them by. */
typealias LayoutIds = R.layout
typealias ILayoutProviders = R.layout
typealias DimenIds = R.dimen
typealias IDimensProviders = R.dimen
