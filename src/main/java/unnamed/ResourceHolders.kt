package unnamed

/** String resource ids, under the names the code reads them by. */
typealias StringRes = R.string
typealias Strings = R.string
typealias AppStrings = R.string
typealias StringResources = R.string
typealias StringIds = R.string
typealias StringId = R.string
typealias StoreStrings = R.string
typealias Messages = R.string
typealias CommonStrings = R.string
typealias MyBetsStrings = R.string
typealias UiStrings = R.string
typealias CommonStringRes = R.string
typealias BetStringRes = R.string
typealias SportsbookStrings = R.string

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
