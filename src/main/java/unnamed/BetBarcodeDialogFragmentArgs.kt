package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the bet barcode sheet: the key its dismissal is reported under (the lists' requestKey). */
class BetBarcodeDialogFragmentArgs(val requestKey: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BetBarcodeDialogFragmentArgs(bundle.getString("requestKey"))
    }
}
