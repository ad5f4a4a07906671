package unnamed

import kotlinx.serialization.Serializable

/** A tipster's or store's profile ([id], [isStore]). */
@Serializable
data class TipsterProfileRoute(val id: String = "", val isStore: Boolean = false) : NavigationRoute2()
