/*
 * View bindings for the More section's header and for two screens that host Compose content under
 * it. MoreHeaderBinding.bind wraps a header that is already inflated. Each screen binding inflates
 * its layout detached, finds the header include by id and binds it, then picks out the ComposeView
 * that the screen fills.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/more_header.xml (a back button and a title). */
class MoreHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view must be the header's LinearLayout root; backButton and title are searched for
         * only within it.
         */
        fun bind(view: View): MoreHeaderBinding =
            MoreHeaderBinding(view as LinearLayout, view.findViewById(R.id.backButton), view.findViewById(R.id.title))
    }
}

/** View binding of res/layout/more_compose_with_header.xml. */
class FragmentComposeWithHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val header: MoreHeaderBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentComposeWithHeaderBinding {
            val root = inflater.inflate(R.layout.more_compose_with_header, null, false) as LinearLayout
            // Here the header include's id is header, while MoreMenuBinding and the account
            // screens look for toolbar.
            return FragmentComposeWithHeaderBinding(
                root, MoreHeaderBinding.bind(root.findViewById(R.id.header)), root.findViewById(R.id.composeView),
            )
        }
    }
}

/** View binding of res/layout/more_menu.xml. */
class MoreMenuBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: MoreHeaderBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MoreMenuBinding {
            // The layout is inflated without a parent, so the caller attaches the returned root.
            val root = inflater.inflate(R.layout.more_menu, null, false) as LinearLayout
            return MoreMenuBinding(root, MoreHeaderBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}
