package unnamed

/**
 * Serializable so the route can be encoded as a navigation destination.
 */
@Serializable
data object TipsterHomeRoute : NavigationRoute2()
