package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the wallet-limit sheet: the key its choice goes back under. */
class ClaimWalletLimitArgs(val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ClaimWalletLimitArgs(requireNotNull(bundle.getString("requestKey")) { "Required argument \"requestKey\" is missing" })
    }
}
