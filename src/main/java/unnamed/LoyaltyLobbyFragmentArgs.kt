package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The loyalty lobby's navigation arguments (Safe Args): the section to open from it (history, about, draws), if any. */
class LoyaltyLobbyFragmentArgs(val section: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoyaltyLobbyFragmentArgs(bundle.getString("section"))
    }
}
