/*
 * Inflates the loyalty lobby layout and exposes a nested toolbar binding and a Compose view under
 * a LinearLayout root. inflate finds the toolbar's container by R.id.toolbar and passes it to
 * LoyaltyLobbyToolbarBinding.bind, which searches only that container for the back button and the
 * title text.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_loyalty_lobby.xml (the loyalty lobby in the dashboard's nested host). */
class FragmentLoyaltyLobbyBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: LoyaltyLobbyToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentLoyaltyLobbyBinding {
            // The cast ties this code to the layout's root type, so changing the root in the XML
            // throws ClassCastException here.
            val root = inflater.inflate(R.layout.fragment_loyalty_lobby, null, false) as LinearLayout
            return FragmentLoyaltyLobbyBinding(root, LoyaltyLobbyToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}

/** The loyalty lobby's toolbar (FragmentLoyaltyLobbyBinding.toolbar): back button and title. */
class LoyaltyLobbyToolbarBinding private constructor(
    private val rootView: View,
    val backButton: ImageView,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(root: View) = LoyaltyLobbyToolbarBinding(root, root.findViewById(R.id.backButton), root.findViewById(R.id.titleText))
    }
}
