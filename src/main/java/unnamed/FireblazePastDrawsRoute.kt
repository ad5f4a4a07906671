/*
 * Serializable navigation route object for the Fireblaze past draws destination.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.store.ui.fireblaze.draw.list.navigation.FireblazePastDrawsRoute")
data object FireblazePastDrawsRoute : NavigationRoute2()
