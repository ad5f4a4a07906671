package unnamed

/** Drawable resource ids of the sportsbook screens, under the name the code reads them by. */
typealias DrawableConstants = R.drawable
