package gr.dorberen.store.ui.loyalty.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import gr.dorberen.store.R

/** The loyalty dashboard's directions: the scan ticket screen with its action. */
object LoyaltyDashboardNavigation {
    fun fromAction(action: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_loyaltyDashboard_to_scanTicket
        override val arguments: Bundle = bundleOf("action" to action)
    }
}
