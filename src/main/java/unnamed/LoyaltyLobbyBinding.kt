/*
 * Inflates the lobby layout and exposes its root FrameLayout and its ComposeView.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/loyalty_lobby.xml (the loyalty lobby that hosts LoyaltyNavHost). */
class LoyaltyLobbyBinding private constructor(
    private val rootView: FrameLayout,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): LoyaltyLobbyBinding {
            // Inflated without a parent, so the caller must attach the root; the layout's root
            // must be a FrameLayout holding a composeView id, or this throws.
            val root = inflater.inflate(R.layout.loyalty_lobby, null, false) as FrameLayout
            return LoyaltyLobbyBinding(root, root.findViewById(R.id.composeView))
        }
    }
}
