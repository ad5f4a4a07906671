/*
 * A serializable singleton route. equals accepts any WelcomeRoute by type, hashCode is a fixed
 * constant and toString returns the route's name.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
object WelcomeRoute : NavigationRoute2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelcomeRoute) return false
        return true
    }

    override fun hashCode(): Int {return -815291596}

    override fun toString(): String {return "WelcomeRoute"}
}
