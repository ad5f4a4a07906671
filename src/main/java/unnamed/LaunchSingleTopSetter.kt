/*
 * Nav options block that passes the singleTop flag from the constructor straight to i on the
 * builder.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

class LaunchSingleTopSetter(val singleTop: Boolean) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        with(navOptions) {
            i(singleTop)
        }
    }
}
