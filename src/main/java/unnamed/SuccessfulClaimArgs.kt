package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the claim success sheet: the claimed amount as shown. */
class SuccessfulClaimArgs(val amount: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SuccessfulClaimArgs(bundle.getString("amount"))
    }
}
