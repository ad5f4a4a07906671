/*
 * Inflates a layout whose root is itself a ComposeView and exposes that single view twice, as the
 * root and as composeView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/leaderboard.xml. */
class LeaderboardBinding(private val rootView: ComposeView, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LeaderboardBinding {
            // This cast fails unless the layout's root is a ComposeView.
            val root = inflater.inflate(R.layout.leaderboard, null, false) as ComposeView
            return LeaderboardBinding(root, root)
        }
    }
}
