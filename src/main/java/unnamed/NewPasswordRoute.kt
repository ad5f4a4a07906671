/*
 * Navigation route holding validMsisdn, serialized under the fixed SerialName instead of its own
 * class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.resetpassword.newpassword.navigation.NewPasswordRoute")
data class NewPasswordRoute(val validMsisdn: String) : NavigationRoute2()
