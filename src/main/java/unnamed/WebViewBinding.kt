/*
 * View bindings for the web page fragment. inflate builds the outer binding and binds the nested
 * header from the view with id header, so both bindings share one inflated tree. Both roots are
 * cast to LinearLayout, and each lookup must find its id with the declared type.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_web_view.xml: a header over the page. */
class WebViewBinding private constructor(
    private val rootView: LinearLayout,
    val header: WebViewHeaderBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): WebViewBinding {
            val root = inflater.inflate(R.layout.fragment_web_view, null, false) as LinearLayout
            // The header binding is made from the included view, not inflated again. The
            // composeView lookup must resolve to a ComposeView.
            return WebViewBinding(root, WebViewHeaderBinding.bind(root.findViewById(R.id.header)), root.findViewById(R.id.composeView))
        }
    }
}

/** View binding of res/layout/web_view_header.xml (back, title, an action). */
class WebViewHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val title: TextView,
    val actionImg: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View) = WebViewHeaderBinding(
            view as LinearLayout, view.findViewById(R.id.backButton), view.findViewById(R.id.title), view.findViewById(R.id.actionImg),
        )
    }
}
