/*
 * Inflates the past draws layout and defines PastDrawsToolbarBinding, the toolbar binding this
 * screen shares with the past draw details screen. FragmentPastDrawsBinding.inflate finds the
 * toolbar by R.id.toolbar and binds it, then finds the Compose view; both the screen's root and
 * the toolbar's root must be LinearLayouts.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_past_draws.xml: the toolbar over the past draws. */
class FragmentPastDrawsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: PastDrawsToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPastDrawsBinding {
            val root = inflater.inflate(R.layout.fragment_past_draws, null, false) as LinearLayout
            return FragmentPastDrawsBinding(root, PastDrawsToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}

/** View binding of res/layout/past_draws_toolbar.xml (back, title). */
class PastDrawsToolbarBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast runs before the lookups, so a toolbar root of another type throws
         * ClassCastException before any child is searched; backButton and title are searched
         * inside this toolbar only.
         */
        fun bind(view: View) = PastDrawsToolbarBinding(view as LinearLayout, view.findViewById(R.id.backButton), view.findViewById(R.id.title))
    }
}
