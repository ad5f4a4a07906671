/*
 * Wraps the stake sheet's root with its close button and number area, found by id. inflate only
 * inflates without a parent and passes the view to bind, which also works on any view already
 * holding this layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.play.selections.view.area.NumbersAreaView

/** View binding of res/layout/dialog_stake_selection.xml: the stake sheet (its multipliers and close). */
class DialogStakeSelectionBinding(private val rootView: View, val closeButton: View, val numbersView: NumbersAreaView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogStakeSelectionBinding = bind(inflater.inflate(R.layout.dialog_stake_selection, null, false))

        @JvmStatic
        fun bind(view: View) = DialogStakeSelectionBinding(view, view.findViewById(R.id.closeButton), view.findViewById(R.id.numbersView))
    }
}
