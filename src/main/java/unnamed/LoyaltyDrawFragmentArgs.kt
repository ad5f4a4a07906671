package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The loyalty draws' navigation arguments (Safe Args, loyalty_dashboard_graph's loyaltyDrawsFragment): the draw to open
 * ([id], may be empty) and whether to take part in it ([participate], 1), which the dashboard's draws deep link sets.
 */
class LoyaltyDrawFragmentArgs(val id: String, val participate: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoyaltyDrawFragmentArgs(bundle.getString("id").orEmpty(), bundle.getInt("participate"))
    }
}
