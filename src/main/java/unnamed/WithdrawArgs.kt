package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the withdraw sheet (DialogArgsFactory.withdrawArgs): the result key and the balance as shown. */
class WithdrawArgs(val requestKey: String, val withdrawAmount: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WithdrawArgs(
            requireNotNull(bundle.getString("requestKey")) { "Required argument \"requestKey\" is missing" },
            bundle.getString("withdrawAmount").orEmpty(),
        )
    }
}
