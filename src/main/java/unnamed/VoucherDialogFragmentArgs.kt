package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the voucher sheet: the key its dismissal is reported under (the voucher itself is its view model's). */
class VoucherDialogFragmentArgs(val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VoucherDialogFragmentArgs(bundle.getString("requestKey").orEmpty())
    }
}
