package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The consecutive-draws sheet's arguments (EurojackpotLobbyFragmentViewModel's consecutiveDraws
 * bundles): the key its result goes back under and the selection it opens from.
 */
class EurojackpotConsecutiveDrawsArgs(val requestKey: String, val selection: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EurojackpotConsecutiveDrawsArgs = EurojackpotConsecutiveDrawsArgs(
            requireNotNull(bundle.getString("requestKey")) { "Required argument \"requestKey\" is missing" },
            bundle.getString("selection").orEmpty(),
        )
    }
}
