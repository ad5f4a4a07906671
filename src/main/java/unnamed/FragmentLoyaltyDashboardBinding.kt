/*
 * Inflates the loyalty dashboard layout and returns its Compose view and the FragmentContainerView
 * hosting nested navigation, with the root exposed as a LinearLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_loyalty_dashboard.xml. */
class FragmentLoyaltyDashboardBinding private constructor(
    private val rootView: LinearLayout,
    val composeView: ComposeView,
    val navHostFragment: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentLoyaltyDashboardBinding {
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            val root = inflater.inflate(R.layout.fragment_loyalty_dashboard, null, false) as LinearLayout
            return FragmentLoyaltyDashboardBinding(root, root.findViewById(R.id.composeView), root.findViewById(R.id.navHostFragment))
        }
    }
}
