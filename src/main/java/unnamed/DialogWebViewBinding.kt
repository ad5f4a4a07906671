/*
 * Holds the web dialog's root, its close image and its WebView; because the constructor is
 * private, only inflate creates it.
 */
package unnamed

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/dialog_web_view.xml: a close button over the page. */
class DialogWebViewBinding private constructor(
    private val rootView: LinearLayout,
    val button: ImageView,
    val webView: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): DialogWebViewBinding {
            // The cast throws ClassCastException unless the layout's root is a LinearLayout, which
            // getRoot then returns typed.
            val root = inflater.inflate(R.layout.dialog_web_view, null, false) as LinearLayout
            return DialogWebViewBinding(root, root.findViewById(R.id.button), root.findViewById(R.id.webView))
        }
    }
}
