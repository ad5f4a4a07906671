/*
 * Returns the NavController attached to the view with id host in activity.
 */
package unnamed

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

fun createNavigator(activity: Activity, host: Int): NavController {
    return Navigation.findNavController(activity, host)
}
