/*
 * A hand-written view binding: inflate builds the lobby anniversary layout and finds, by id, the
 * header with its title and back button, and the compose view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/lobby_anniversary.xml. */
class AnniversaryBinding(private val rootView: View, val header: AnniversaryHeaderBinding, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AnniversaryBinding {
            // With no parent and no attach, the root comes back detached, and the caller decides
            // where it goes.
            val root = inflater.inflate(R.layout.lobby_anniversary, null, false)
            // The title and back button are searched for under the header view only.
            val header = root.findViewById<View>(R.id.header)
            // A missing id fails here, because the null findViewById returns reaches a non-null
            // constructor parameter.
            return AnniversaryBinding(
                root,
                AnniversaryHeaderBinding(header, header.findViewById(R.id.title), header.findViewById(R.id.backButton)),
                root.findViewById(R.id.composeView),
            )
        }
    }
}

/** The anniversary page's header: back button and title. */
class AnniversaryHeaderBinding(private val rootView: View, val title: TextView, val backButton: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
