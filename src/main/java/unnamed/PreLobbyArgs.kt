package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The pre-lobby's navigation arguments (Safe Args), under the keys its callers set: the start
 * route as NavigationRoute2 JSON (none starts at the login), the request key of the result and the
 * destination the flow pops back to.
 */
class PreLobbyArgs(val startDestination: String?, val requestKey: String, val popDestinationRes: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PreLobbyArgs(
            bundle.getString("startDestination"),
            bundle.getString("requestKey") ?: "",
            bundle.getInt("popDestinationRes"),
        )
    }
}
