/*
 * Inflates the my bets layout and exposes a Compose view, a tab row, a pull-to-refresh container
 * and the host of nested bet screens, all found from the LinearLayout root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/** View binding of res/layout/fragment_my_bets.xml. */
class FragmentMyBetsBinding private constructor(
    private val root: LinearLayout,
    val kinoGameContext: ComposeView,
    val tabsLayout: TabLayout,
    val pullToRefresh: SwipeRefreshLayout,
    val myBetsNavHostFragment: FragmentContainerView,
) : ViewBinding {
    /**
     * Declared to return View although the stored root is a LinearLayout, so callers that need the
     * LinearLayout must cast.
     */
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentMyBetsBinding {
            val root = inflater.inflate(R.layout.fragment_my_bets, null, false) as LinearLayout
            // Each lookup takes its view type from the parameter it fills, so the ids must stay in
            // the constructor's order.
            return FragmentMyBetsBinding(
                root,
                root.findViewById(R.id.kinoGameContext),
                root.findViewById(R.id.tabsLayout),
                root.findViewById(R.id.pullToRefresh),
                root.findViewById(R.id.myBetsNavHostFragment),
            )
        }
    }
}
