package unnamed

import kotlinx.serialization.Serializable

/**
 * A tipster's or store's profile ([id], [isStore]); with no id, the member's own profile tab of
 * the tipster home.
 */
@Serializable
data class TipsterProfileRoute(val id: String = "", val isStore: Boolean = false) : NavigationRoute2()
