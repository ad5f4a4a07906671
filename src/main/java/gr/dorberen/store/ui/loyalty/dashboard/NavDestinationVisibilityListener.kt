/*
 * Hides the dashboard's Compose header on the fun wheel and full-screen destinations, and shows it
 * on every other destination.
 */
package gr.dorberen.store.ui.loyalty.dashboard

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import unnamed.R

internal class NavDestinationVisibilityListener(private val fragment: LoyaltyDashboardFragment) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        when {
            destination.id == R.id.funWheelFragment || destination.id == R.id.fullScreenFragment -> {
                // Reaches the fragment's binding, so the listener must be removed before the view
                // is destroyed, as onDestroyView does.
                fragment.binding.composeView.visibility = View.GONE
            }
            else -> fragment.binding.composeView.visibility = View.VISIBLE
        }
    }
}
