/*
 * Keeps a synchronized set of routes marked as failed, so several threads can add, clear and query
 * it without racing.
 */
package unnamed

internal class FailedRouteTracker {
    private val failedRoutes = LinkedHashSet<Route2>()

    @Synchronized
    fun removeRoute(route: Route2) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route2) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isFailedRoute(route: Route2): Boolean {
        return route in failedRoutes
    }
}
