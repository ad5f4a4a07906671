/*
 * Inflates the latest draws layout without a parent and binds its root, the header's nested
 * binding and the compose view. Only inflate can build one, because the constructor is private.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/latest_draws.xml: the header (back, title) over the latest draws of the games. */
class LatestDrawsBinding private constructor(
    private val rootView: LinearLayout,
    val header: PastDrawsToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): LatestDrawsBinding {
            // This cast fails unless the layout's root is a LinearLayout.
            val root = inflater.inflate(R.layout.latest_draws, null, false) as LinearLayout
            // The header is bound through its own binding class, starting from the included view.
            return LatestDrawsBinding(root, PastDrawsToolbarBinding.bind(root.findViewById(R.id.header)), root.findViewById(R.id.composeView))
        }
    }
}
