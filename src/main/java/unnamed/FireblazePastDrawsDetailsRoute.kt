/*
 * Navigation destination with a fixed serial name, so its serialized identity does not depend on
 * this Kotlin package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.fireblaze.draw.details.navigation.FireblazePastDrawsDetailsRoute")
data object FireblazePastDrawsDetailsRoute : NavigationRoute2()
