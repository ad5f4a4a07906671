package unnamed

/** Drawable resource ids. */
typealias DrawableResources = R.drawable
typealias Drawables = R.drawable
typealias DrawableIds = R.drawable
typealias CommonDrawables = R.drawable

/** Style resource ids. */
typealias ResourceStyles = R.style

/** Font resource ids. */
typealias FontResources = R.font
typealias NavigationResources = R.navigation
