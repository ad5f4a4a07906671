package unnamed

/** String resource ids, under the names the code reads them by. */
typealias StringRes = R.string
typealias Strings = R.string
typealias AppStrings = R.string
typealias StringResources = R.string

/** Drawable resource ids. */
typealias DrawableResources = R.drawable
typealias Drawables = R.drawable
