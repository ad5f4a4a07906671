/*
 * Sets launchSingleTop on the builder to the flag given at construction and changes no other
 * option.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

internal class LaunchSingleTopSetter(
    private val launchSingleTop: Boolean,
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = launchSingleTop
    }
}
