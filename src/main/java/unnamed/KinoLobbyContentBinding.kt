/*
 * Wraps a Kino lobby view that the caller has already inflated, together with five of its children
 * looked up by id, so callers reach them as typed properties. Because every property is non-null,
 * bind fails when any of these ids is missing from the view.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of the Kino lobby's content (kino_lobby.xml): winners banner, my bets, action bar. */
class KinoLobbyContentBinding(
    private val rootView: View,
    val winnersBannerRecycler: RecyclerView,
    val myBetsHeader: View,
    val myBetsDateTxt: TextView,
    val myBetsRecycler: RecyclerView,
    val bottomNavigationComposeView: ComposeView,
) : ViewBinding {
    /**
     * Returns the same view that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = KinoLobbyContentBinding(
            view,
            view.findViewById(R.id.winnersBannerRecycler),
            view.findViewById(R.id.myBetsHeader),
            view.findViewById(R.id.myBetsDateTxt),
            view.findViewById(R.id.myBetsRecycler),
            view.findViewById(R.id.bottomNavigationComposeView),
        )
    }
}
