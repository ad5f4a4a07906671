/*
 * Inflates the past draw details layout: a toolbar bound through PastDrawsToolbarBinding, then two
 * Compose views for the result and the footer.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_past_draw_details.xml: the toolbar over a past draw's title and details. */
class FragmentPastDrawDetailsBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: PastDrawsToolbarBinding,
    val resultView: ComposeView,
    val footerView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPastDrawDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_past_draw_details, null, false) as LinearLayout
            // PastDrawsToolbarBinding.bind casts the view found by R.id.toolbar to LinearLayout,
            // so this layout's toolbar root must be one, as in the past draws screen.
            return FragmentPastDrawDetailsBinding(
                root,
                PastDrawsToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.resultView),
                root.findViewById(R.id.footerView),
            )
        }
    }
}
