/*
 * Inflates the pre-lobby layout and exposes a Compose view and a progress bar inside a FrameLayout
 * root. R here is the explicitly imported class, which Kotlin prefers over an R in this package,
 * so the layout and ids must exist in that class.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R

/** View binding of res/layout/fragment_pre_lobby.xml. */
class FragmentPreLobbyBinding private constructor(
    private val rootView: FrameLayout,
    val composeView: ComposeView,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPreLobbyBinding {
            val root = inflater.inflate(R.layout.fragment_pre_lobby, null, false) as FrameLayout
            return FragmentPreLobbyBinding(root, root.findViewById(R.id.composeView), root.findViewById(R.id.progressBar))
        }
    }
}
