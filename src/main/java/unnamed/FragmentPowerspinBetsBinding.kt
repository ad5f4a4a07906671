/*
 * Inflates the Powerspin bets layout and exposes its tab row and the FragmentContainerView hosting
 * nested bet screens; the root must be a LinearLayout for inflate's cast, and getRoot hands it
 * back typed as View.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_powerspin_bets.xml. */
class FragmentPowerspinBetsBinding private constructor(
    private val root: LinearLayout,
    val tabsLayout: TabLayout,
    val powerspinBetsNavHostFragment: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPowerspinBetsBinding {
            val root = inflater.inflate(R.layout.fragment_powerspin_bets, null, false) as LinearLayout
            return FragmentPowerspinBetsBinding(root, root.findViewById(R.id.tabsLayout), root.findViewById(R.id.powerspinBetsNavHostFragment))
        }
    }
}
