/*
 * Holds mutable launch settings for a screen: a label, an activity class or an Intent, an action,
 * flags, a route, and enter, exit and pop animation resources that start at -1. All of these are
 * public fields except the route, which is reached through its getter and setter.
 */
package unnamed

import android.app.Activity
import android.content.Intent

class LaunchTarget {
    @JvmField
    var label: String? = null
    @JvmField
    var activityClass: Class<out Activity>? = null
    @JvmField
    var flags: Int = 0
    private var route: String? = null
    @JvmField
    var intent: Intent? = null
    @JvmField
    var action: String? = null
    @JvmField
    var enterAnimRes: Int = -1
    @JvmField
    var exitAnimRes: Int = -1
    @JvmField
    var popAnimRes: Int = -1

    fun getRoute(): String? = route

    fun setRoute(route: String?) {
        this.route = route
    }
}
