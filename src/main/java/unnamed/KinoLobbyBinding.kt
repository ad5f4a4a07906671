/*
 * Inflates or binds the Kino lobby layout and exposes its background and toolbar ComposeViews for
 * the caller to fill with content.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/kino_lobby.xml: the Kino lobby's background and toolbar. */
class KinoLobbyBinding(private val rootView: View, val backgroundComposeView: ComposeView, val toolbarComposeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): KinoLobbyBinding = bind(inflater.inflate(R.layout.kino_lobby, null, false))

        /**
         * Also usable on a view that was inflated elsewhere.
         */
        @JvmStatic
        fun bind(view: View) = KinoLobbyBinding(view, view.findViewById(R.id.backgroundComposeView), view.findViewById(R.id.toolbarComposeView))
    }
}
