/*
 * Single-instance serializable navigation route, serialized under the fully qualified name given
 * in SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.tipster.more.notificationssettings.navigation.TipsterNotificationsSettingsRoute")
internal data object TipsterNotificationsSettingsRoute : NavigationRoute2()
