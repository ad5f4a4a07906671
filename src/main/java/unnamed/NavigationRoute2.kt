package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.reflect.KClass

/**
 * Base of the app's type-safe Compose navigation routes. The options are not part of the route's
 * serialized form; navigateSafe applies them when it navigates to the route.
 */
@Serializable
abstract class NavigationRoute2 {
    @Transient
    var popUpToRoute: KClass<*>? = null

    @Transient
    var inclusive: Boolean = false

    @Transient
    var saveState: Boolean = false

    @Transient
    var launchSingleTop: Boolean = false

    @Transient
    var restoreState: Boolean = false

    /** Navigating to this route pops the back stack up to [route], that entry included. */
    fun withPopUpTo(route: KClass<*>): NavigationRoute2 = apply {
        popUpToRoute = route
        inclusive = true
    }
}
