/*
 * Singleton navigation route, serialized under a fixed serial name rather than its class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.trackers.adjust.navigation.AdjustTrackersRoute")
internal data object AdjustTrackersRoute : NavigationRoute2()
