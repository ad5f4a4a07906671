package unnamed

import kotlinx.serialization.Serializable

/** The trackers graph: the trackers screen, then the adjustment screen. */
@Serializable
data object TrackersNavigationRoute : NavigationRoute2()
