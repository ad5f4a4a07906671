package unnamed

/** String resource ids of the sportsbook screens, under the name the code reads them by. */
typealias StringConstants = R.string
