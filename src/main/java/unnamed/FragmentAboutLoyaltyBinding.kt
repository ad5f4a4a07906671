/*
 * Inflates the about loyalty layout and binds its compose view and its header, which is a nested
 * binding of its own that finds the back button and title by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_about_loyalty.xml (about loyalty in the dashboard's nested host). */
class FragmentAboutLoyaltyBinding private constructor(
    private val rootView: LinearLayout,
    val topHeaderLayout: AboutLoyaltyHeaderBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentAboutLoyaltyBinding {
            // The layout is inflated with no parent and left unattached, so the caller places the
            // root view.
            val root = inflater.inflate(R.layout.fragment_about_loyalty, null, false) as LinearLayout
            // The header binding is built from the topHeaderLayout child, so its ids are looked up
            // only inside that view.
            return FragmentAboutLoyaltyBinding(root, AboutLoyaltyHeaderBinding.bind(root.findViewById(R.id.topHeaderLayout)), root.findViewById(R.id.composeView))
        }
    }
}

/** About loyalty's header (FragmentAboutLoyaltyBinding.topHeaderLayout): back button and title. */
class AboutLoyaltyHeaderBinding private constructor(
    private val rootView: View,
    val goBack: View,
    val toolbarTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(root: View) = AboutLoyaltyHeaderBinding(root, root.findViewById(R.id.goBack), root.findViewById(R.id.toolbarTitle))
    }
}
