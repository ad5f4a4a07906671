/*
 * Binds the inbox screen, its header and the rich-message dialog to their layouts, and reads the
 * inbox destination's arguments. Each binding looks up its child views by id once, so callers keep
 * the references. FragmentInboxBinding nests an InboxHeaderBinding built from its included header
 * view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavArgs
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/inbox_header.xml: back button, title, action image. */
class InboxHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val backButton: ImageView,
    val title: TextView,
    val actionImg: ImageView,
) : ViewBinding {
    /**
     * Narrows the ViewBinding root to LinearLayout, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view is cast to LinearLayout, so binding a view of any other type throws
         * ClassCastException.
         */
        fun bind(view: View): InboxHeaderBinding = InboxHeaderBinding(
            view as LinearLayout, view.findViewById(R.id.backButton), view.findViewById(R.id.title), view.findViewById(R.id.actionImg),
        )
    }
}

/** View binding of res/layout/fragment_inbox.xml. */
class FragmentInboxBinding private constructor(
    private val rootView: LinearLayout,
    val header: InboxHeaderBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentInboxBinding {
            // Inflated with no parent, so the layout_ attributes of the XML root are not applied
            // until the caller attaches the root.
            val root = inflater.inflate(R.layout.fragment_inbox, null, false) as LinearLayout
            // The view with id header must be the LinearLayout root of the header layout, because
            // InboxHeaderBinding.bind casts it.
            return FragmentInboxBinding(root, InboxHeaderBinding.bind(root.findViewById(R.id.header)), root.findViewById(R.id.composeView))
        }
    }
}

/** View binding of res/layout/dialog_rich_inbox.xml: a close button over a web view. */
class DialogRichInboxBinding private constructor(
    private val rootView: LinearLayout,
    val btnClose: ImageView,
    val webview: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): DialogRichInboxBinding {
            // Inflated the same detached way; the caller gives the root to the dialog.
            val root = inflater.inflate(R.layout.dialog_rich_inbox, null, false) as LinearLayout
            return DialogRichInboxBinding(root, root.findViewById(R.id.btnClose), root.findViewById(R.id.webview))
        }
    }
}

/** Safe Args of the inbox destination (res/navigation/nav_app.xml): whether the inbox lists its messages. */
data class InboxArgs(val fromLobby: Boolean = true) : NavArgs {
    /**
     * A missing fromLobby key falls back to true, matching the constructor default.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxArgs = InboxArgs(bundle.getBoolean("fromLobby", true))
    }
}
