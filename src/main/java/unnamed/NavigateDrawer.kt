package unnamed

import androidx.navigation.NavOptionsBuilder

/**
 * Passes the constructor flag unchanged to launchSingleTop on the NavOptionsBuilder receiver.
 */
internal class NavigateDrawer(private val flag: Boolean) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        configure(builder)
    }
    fun configure(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = flag
    }
}
