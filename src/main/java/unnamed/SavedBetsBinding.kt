/*
 * Wraps the saved-bets layout, whose root is itself the RecyclerView, so the binding's root and
 * its list are one view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/saved_bets.xml: the list of saved bets. */
class SavedBetsBinding(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SavedBetsBinding =
            SavedBetsBinding(inflater.inflate(R.layout.saved_bets, null, false) as RecyclerView)
    }
}
