/*
 * View bindings for the find-success and scan-ticket layouts. Each one inflates its layout without
 * a parent and finds its children by id. FragmentBinding binds the nested toolbar layout through
 * FindSuccessToolbarBinding.bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/find_success.xml (FindSuccessFragment): the toolbar over the ticket. */
class FragmentBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: FindSuccessToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentBinding {
            // Inflated with no parent, so layout params come only from the caller when it attaches
            // the root.
            val root = inflater.inflate(R.layout.find_success, null, false) as LinearLayout
            // The toolbar view must be a LinearLayout holding titleText and closeButton; otherwise
            // binding fails with a cast or null error.
            return FragmentBinding(root, FindSuccessToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}

/** View binding of res/layout/find_success_toolbar.xml (title, close). */
class FindSuccessToolbarBinding private constructor(
    private val rootView: LinearLayout,
    val titleText: TextView,
    val closeButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view passed in must be the toolbar's LinearLayout root; any other view type throws
         * ClassCastException.
         */
        fun bind(view: View) = FindSuccessToolbarBinding(view as LinearLayout, view.findViewById(R.id.titleText), view.findViewById(R.id.closeButton))
    }
}

/** View binding of res/layout/scan_ticket_dialog.xml (ScanTicketDialogFragment): the nested host and the loading overlay. */
class ScanTicketDialogBinding private constructor(
    private val rootView: FrameLayout,
    val navHostFragment: FragmentContainerView,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ScanTicketDialogBinding {
            // Both children are found on the FrameLayout root; a missing id makes construction
            // fail on a null view.
            val root = inflater.inflate(R.layout.scan_ticket_dialog, null, false) as FrameLayout
            return ScanTicketDialogBinding(root, root.findViewById(R.id.navHostFragment), root.findViewById(R.id.composeView))
        }
    }
}
