package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of oldStakeDestination (PlaceBetPriceChangedDialogFragment): the key its answer goes back under. */
data class PlaceBetPriceChangedDialogFragmentArgs(val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PlaceBetPriceChangedDialogFragmentArgs(
            requireNotNull(bundle.getString("requestKey")) { "Argument \"requestKey\" is missing" },
        )
    }
}
