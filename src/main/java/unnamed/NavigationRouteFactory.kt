package unnamed

import kotlin.reflect.KClass

object NavigationRouteFactory {
    /**
     * [routeBase] set to pop the back stack up to [destinationClass], that entry included, when it
     * is navigated to.
     */
    fun create(
        routeBase: NavigationRoute2,
        destinationClass: KClass<*>,
        launchSingleTop: Boolean = false,
    ): NavigationRoute2 = routeBase.withPopUpTo(destinationClass).also { it.launchSingleTop = launchSingleTop }
}
