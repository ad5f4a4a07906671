package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** About loyalty's navigation arguments (Safe Args, loyalty_dashboard_graph's loyaltyPageFragment): the page to open ([section], its index), if any. */
class AboutLoyaltyFragmentArgs(val section: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AboutLoyaltyFragmentArgs(bundle.getString("section"))
    }
}
