/*
 * Serializable singleton navigation route whose explicit serial name fixes its encoded identity.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.tipster.more.navigation.TipsterMoreRoute")
data object TipsterMoreRoute : NavigationRoute2()
